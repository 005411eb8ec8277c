// Stand-in for ByteDance's short-drama SDK (com.bytedance.sdk.djx), which can't be had here: it
// plays no drama. Only what this module calls; its draw widget shows a placeholder.
package com.bytedance.sdk.djx

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.Fragment
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import stubs.PlaceholderFragment

object DJXSdk {
    private var settingsFile: String? = null
    private var started = false

    fun init(context: Context, settingsFile: String, config: DJXSdkConfig) {
        this.settingsFile = settingsFile
    }

    /** Reports true when init was given a non-empty settings file name. */
    fun start(listener: (isSuccess: Boolean, message: String, error: DJXError?) -> Unit) {
        started = !settingsFile.isNullOrEmpty()
        if (started) listener(true, "started", null) else listener(false, "no settings file", DJXError(-1, "init was not called with a settings file"))
    }

    fun factory() = IDJXWidgetFactory()

    class IDJXWidgetFactory internal constructor() {
        fun createDraw(params: DJXWidgetDrawParams): IDJXWidget {
            check(started) { "DJXSdk is not started" }
            val fragment = PlaceholderFragment.of("Drama", Color.rgb(128, 0, 32))
            return object : IDJXWidget {
                override fun getFragment() = fragment
            }
        }
    }
}

class DJXError(val code: Int, val msg: String)

class DJXSdkConfig private constructor() {
    var privacyController: IDJXPrivacyController? = null
        private set
    var router: IDJXRouter? = null
        private set

    fun setPrivacyController(privacyController: IDJXPrivacyController) {
        this.privacyController = privacyController
    }

    fun setRouter(router: IDJXRouter) {
        this.router = router
    }

    class Builder {
        fun debug(debug: Boolean) = this
        fun newUser(newUser: Boolean) = this
        fun build() = DJXSdkConfig()
    }
}

interface IDJXWidget {
    fun getFragment(): Fragment
}

open class IDJXPrivacyController {
    open fun isTeenagerMode() = false
}

interface IDJXService {
    interface IDJXCallback<T>
}

interface IDJXRouter {
    fun onLogin(callback: IDJXService.IDJXCallback<Boolean>?)
}
