// Stand-in for ByteDance's short-video and news SDK (com.bytedance.sdk.dp), which can't be had
// here: it plays and fetches nothing. Only what this module calls; each widget shows a placeholder
// with its kind, each load answers with a result of its kind, and the calls that would reach the
// SDK's servers print what they got.
package com.bytedance.sdk.dp

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.Fragment
import org.json.JSONObject
import stubs.PlaceholderFragment

object DPSdk {
    private var settingsFile: String? = null
    private var factory: IDPWidgetFactory? = null

    fun init(context: Context, settingsFile: String, config: DPSdkConfig) {
        this.settingsFile = settingsFile
    }

    /** Succeeds when init was given a non-empty settings file name. */
    fun start(callback: (success: Boolean, message: String?) -> Unit) {
        val success = !settingsFile.isNullOrEmpty()
        factory = if (success) IDPWidgetFactory() else null
        callback(success, if (success) "started" else "init was not called with a settings file")
    }

    /** Null until start has succeeded. */
    fun factory() = factory
}

class DPSdkConfig private constructor() {
    var privacyController: IDPPrivacyController? = null
        private set

    fun setPrivacyController(privacyController: IDPPrivacyController) {
        this.privacyController = privacyController
    }

    class Builder {
        fun debug(debug: Boolean) = this
        fun disableABTest(disable: Boolean) = this
        fun newUser(newUser: Boolean) = this
        fun aliveSeconds(seconds: Int) = this
        fun build() = DPSdkConfig()
    }
}

open class IDPPrivacyController {
    open fun isTeenagerMode() = false
}

class DPWidgetDrawParams
class DPWidgetGridParams
class DPWidgetNewsParams
class DPWidgetVideoCardParams
class DPWidgetVideoSingleCardParams
class DPWidgetTextChainParams
class DPWidgetBubbleParams
class DPWidgetBannerParams
class DPWidgetInnerPushParams

/** A widget of one kind (draw, grid, news tabs, a card, ...), shown as a placeholder with that word. */
class IDPWidget(val kind: String) {
    private val placeholder: Fragment by lazy { PlaceholderFragment.of(kind, Color.rgb(0, 64, 128)) }

    fun getFragment() = placeholder
}

class IDPNativeData(val kind: String) {
    interface DPNativeDataListener {
        fun onDPNativeDataLoad(data: List<IDPNativeData>)
    }
}

class IDPWidgetFactory internal constructor() {
    interface Callback {
        fun onSuccess(widget: IDPWidget)
    }

    fun createDraw(params: DPWidgetDrawParams?) = IDPWidget("draw")
    fun createGrid(params: DPWidgetGridParams?) = IDPWidget("grid")
    fun createDoubleFeed(params: DPWidgetGridParams?) = IDPWidget("double feed")
    fun createNewsTabs(params: DPWidgetNewsParams?) = IDPWidget("news tabs")
    fun createNewsOneTab(params: DPWidgetNewsParams?) = IDPWidget("news one tab")

    fun loadVideoCard(params: DPWidgetVideoCardParams?, callback: Callback?) = callback?.onSuccess(IDPWidget("video card"))
    fun loadSmallVideoCard(params: DPWidgetVideoCardParams?, callback: Callback?) = callback?.onSuccess(IDPWidget("small video card"))
    fun loadCustomVideoCard(params: DPWidgetVideoCardParams?, callback: Callback?) = callback?.onSuccess(IDPWidget("custom video card"))
    fun loadVideoSingleCard(params: DPWidgetVideoSingleCardParams?, callback: Callback?) = callback?.onSuccess(IDPWidget("video single card"))
    fun loadVideoSingleCard4News(params: DPWidgetVideoSingleCardParams?, callback: Callback?) = callback?.onSuccess(IDPWidget("news video single card"))
    fun loadTextChain(params: DPWidgetTextChainParams?, callback: Callback?) = callback?.onSuccess(IDPWidget("text chain"))
    fun loadBubble(params: DPWidgetBubbleParams?, callback: Callback?) = callback?.onSuccess(IDPWidget("bubble"))
    fun loadBanner(params: DPWidgetBannerParams?, callback: Callback?) = callback?.onSuccess(IDPWidget("banner"))
    fun loadInnerPush(params: DPWidgetInnerPushParams?, callback: Callback?) = callback?.onSuccess(IDPWidget("inner push"))
    fun loadNativeNews(params: DPWidgetNewsParams?, listener: IDPNativeData.DPNativeDataListener?) =
        listener?.onDPNativeDataLoad(listOf(IDPNativeData("native news")))

    fun enterNewsDetail(params: DPWidgetNewsParams?, groupId: Long, data: String?) = println("DPSdk enterNewsDetail groupId=$groupId data=$data")
    fun pushNews(params: DPWidgetNewsParams?) = println("DPSdk pushNews")
    fun uploadLog(category: String?, event: String?, json: JSONObject?) = println("DPSdk uploadLog category=$category event=$event json=$json")
}
