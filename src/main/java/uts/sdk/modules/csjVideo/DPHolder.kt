/*
 * Wraps the DP SDK in a companion-object singleton whose factory and started flag are shared by
 * every caller in the process. init checks the settings string, builds a fixed DPSdkConfig with a
 * privacy controller attached, and passes both to DPSdk.init. start then runs DPSdk.start, which
 * reports back asynchronously and caches the widget factory on success. The build and load methods
 * forward their params to that factory, so callers should init, start, and check isStarted first.
 * Only buildDrawWidget turns failures into null; the others let errors from getFactory or the
 * factory reach the caller.
 */
package uts.sdk.modules.csjVideo

import android.content.Context

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.DPWidgetBannerParams
import com.bytedance.sdk.dp.DPWidgetBubbleParams
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.DPWidgetGridParams
import com.bytedance.sdk.dp.DPWidgetInnerPushParams
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.DPWidgetTextChainParams
import com.bytedance.sdk.dp.DPWidgetVideoCardParams
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams
import com.bytedance.sdk.dp.IDPNativeData
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.IDPWidgetFactory

import io.dcloud.uts.JSON
import io.dcloud.uts.toString
import io.dcloud.uts.UTSError
import io.dcloud.uts.console

import org.json.JSONObject

/**
 * DPSdk（小视频SDK）管理类
 */
open class DPHolder {
    companion object {
        /**
         * Cached factory; filled by start's callback or lazily by getFactory, and null until
         * either succeeds.
         */
        private var factory: IDPWidgetFactory? = null
        /**
         * Written from the start callback's success value, so it stays false until the SDK reports
         * back.
         */
        private var isDPStarted: Boolean = false
        private var TAG: String = "DPHolder"

        /**
         * Returns the cached factory, or asks DPSdk for one and caches it. It throws UTSError
         * instead of returning null, so every caller except buildDrawWidget receives that error.
         */
        private fun getFactory(): IDPWidgetFactory {
            var f = factory
            if (f == null) {
                f = DPSdk.factory()
                if (f == null) {
                    throw UTSError("DPSdk factory creation failed")
                }
                factory = f
            }
            return f
        }

        /**
         * 初始化 DP SDK
         * @param context 上下文
         * @param sdkSettingConfig SDK 设置配置
         */
        public fun init(context: Context, sdkSettingConfig: String) {
            try {
                // An empty settings string is rejected before the SDK is touched; the catch below
                // logs it and rethrows it.
                if (sdkSettingConfig.isEmpty()) {
                    throw UTSError("SDK settings config is empty")
                }
                val builder = DPSdkConfig.Builder()
                // These builder options are fixed here and none of them come from the caller.
                val dpSdkConfig = builder
                    .debug(true)
                    .disableABTest(false)
                    .newUser(false)
                    .aliveSeconds(0)
                    .build()

                // The controller is set on the config before the config is handed to DPSdk.init.
                dpSdkConfig.setPrivacyController(DPPrivacyControllerImpl())
                DPSdk.init(context, sdkSettingConfig, dpSdkConfig)
            } catch (e: Throwable) {
                console.log("[${TAG}] DPSdk（小视频SDK）初始化失败: ${e.message}")
                // Rethrown after logging so the caller still sees the init failure.
                throw e
            }
        }

        public fun start(callback: ((Boolean) -> Unit)?) {
            try {
                console.log("[${TAG}] DPSdk（小视频SDK）开始运行")
                // The lambda runs when the SDK reports its result, so isDPStarted and factory
                // change then, not when start returns.
                DPSdk.start { success: Boolean, message: String? ->
                    isDPStarted = success
                    if (success) {
                        try {
                            // A null factory keeps the previous cached value, so isStarted can
                            // remain false even after a successful start.
                            DPSdk.factory()?.let { factory = it }
                        } catch (e: Throwable) {
                            console.log("[${TAG}] DPSdk（小视频SDK）工厂初始化失败: ${e.message}")
                            // Here the callback receives false even though isDPStarted was already
                            // set to true.
                            callback?.invoke(false)
                            return@start
                        }
                    }
                    console.log("[${TAG}] DPSdk（小视频SDK）运行结果: success=$success, message=$message")
                    callback?.invoke(success)
                }
            } catch (e: Throwable) {
                console.log("[${TAG}] DPSdk（小视频SDK）运行失败: ${e.message}")
                // Exceptions thrown synchronously by DPSdk.start are also reported to the callback
                // as false.
                callback?.invoke(false)
            }
        }

        public fun isStarted(): Boolean {
            // Both halves are needed: getFactory's lazy fetch can fill factory without start ever
            // succeeding.
            return isDPStarted && factory != null
        }

        public fun buildDrawWidget(params: DPWidgetDrawParams?): IDPWidget? {
            // This is the only builder that catches failures, logging them and returning null.
            return try {
                getFactory().createDraw(params)
            } catch (e: Throwable) {
                console.log("[${TAG}] buildDrawWidget error: ${e.message}")
                null
            }
        }

        public fun buildGridWidget(params: DPWidgetGridParams?): IDPWidget {
            return getFactory().createGrid(params)
        }

        public fun buildDoubleFeedWidget(params: DPWidgetGridParams?): IDPWidget {
            return getFactory().createDoubleFeed(params)
        }

        public fun buildNewsTabsWidget(params: DPWidgetNewsParams?): IDPWidget {
            return getFactory().createNewsTabs(params)
        }

        public fun buildNewsOneTabWidget(params: DPWidgetNewsParams?): IDPWidget {
            return getFactory().createNewsOneTab(params)
        }

        public fun loadVideoCard(params: DPWidgetVideoCardParams?, callback: IDPWidgetFactory.Callback?) {
            getFactory().loadVideoCard(params, callback)
        }

        public fun loadSmallVideoCard(params: DPWidgetVideoCardParams?, callback: IDPWidgetFactory.Callback?) {
            getFactory().loadSmallVideoCard(params, callback)
        }

        public fun loadVideoSingleCard(params: DPWidgetVideoSingleCardParams?, callback: IDPWidgetFactory.Callback?) {
            getFactory().loadVideoSingleCard(params, callback)
        }

        public fun loadTextChain(params: DPWidgetTextChainParams?, callback: IDPWidgetFactory.Callback?) {
            getFactory().loadTextChain(params, callback)
        }

        public fun loadCustomVideoCard(params: DPWidgetVideoCardParams?, callback: IDPWidgetFactory.Callback?) {
            getFactory().loadCustomVideoCard(params, callback)
        }

        public fun loadBubble(params: DPWidgetBubbleParams?, callback: IDPWidgetFactory.Callback?) {
            getFactory().loadBubble(params, callback)
        }

        public fun loadBanner(params: DPWidgetBannerParams?, callback: IDPWidgetFactory.Callback?) {
            getFactory().loadBanner(params, callback)
        }

        public fun loadInnerPush(params: DPWidgetInnerPushParams?, callback: IDPWidgetFactory.Callback?) {
            getFactory().loadInnerPush(params, callback)
        }

        public fun loadVideoSingleCard4News(params: DPWidgetVideoSingleCardParams?, callback: IDPWidgetFactory.Callback?) {
            getFactory().loadVideoSingleCard4News(params, callback)
        }

        public fun loadNativeNews(params: DPWidgetNewsParams?, listener: IDPNativeData.DPNativeDataListener?) {
            getFactory().loadNativeNews(params, listener)
        }

        public fun enterNewsDetail(params: DPWidgetNewsParams?, groupId: Number, data: String?) {
            // The Number goes through its base-10 string to a Long, e.g. 123 gives "123" and then
            // 123L. toLong throws if that string is not a whole number.
            val longGroupId = groupId.toString(10).toLong()
            getFactory().enterNewsDetail(params, longGroupId, data);
        }

        public fun loadPush(params: DPWidgetNewsParams?) {
            getFactory().pushNews(params)
        }

        public fun uploadLog(category: String?, event: String?, json: Any?) {
            // json is stringified with UTS JSON and re-parsed as an org.json JSONObject, and a
            // null json sends null. A string that is not a JSON object makes the JSONObject
            // constructor throw.
            getFactory().uploadLog(category, event, if (json != null) JSONObject(JSON.stringify(json)) else null)
        }
    }
}
