/*
 * Wraps the short-drama SDK. init builds a config with debug and new-user enabled, a privacy
 * controller that reports teenager mode off, and a router whose login hook is empty, then passes
 * it with DemoConst.SDKSettingsPath to DJXSdk.init. start reports the SDK's success flag through
 * an optional callback, or false if the start call throws. loadDramaDraw builds a draw widget
 * whose listeners wrap the caller's possibly null listeners in DefaultDrawListener and
 * DefaultAdListener, and returns null if building throws.
 */
package uts.sdk.modules.csjVideo

import android.content.Context
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import io.dcloud.uts.console

@Suppress("UNUSED_PARAMETER")
open class DJXHolder {
    companion object {
        private var TAG = "DJXHolder"

        private var FREE_SET = 5

        private var LOCK_SET = 2

        fun init(context: Context) {
            val builder = DJXSdkConfig.Builder()
            builder.debug(true)
            builder.newUser(true)
            val config = builder.build()
            val privacyController = DJXPrivacyControllerImpl()
            // The controller and router are set on the built config before DJXSdk.init receives
            // it.
            config.setPrivacyController(privacyController)
            val router = DJXRouterImpl()
            config.setRouter(router)
            DJXSdk.init(context, DemoConst.SDKSettingsPath, config)
        }

        /**
         * 启动短剧SDK
         *
         * @param [callback] 启动短剧SDK回调
         */
        fun start(callback: ((Boolean) -> Unit)?) {
            try {
                    // Only isSuccess is forwarded; message and error are dropped, so the caller
                    // sees just true or false.
                    DJXSdk.start { isSuccess, message, error ->
                        callback?.invoke(isSuccess)
                    }
            } catch (e: Throwable) {
                // The catch covers only exceptions thrown by the start call itself. A failure
                // reported later arrives through isSuccess instead.
                console.log("[" + TAG + "] DJXSdk（短剧SDK）运行失败: ${e.message}")
                callback?.invoke(false)
            }

        }

        fun loadDramaDraw(
            dramaListener: IDJXDramaListener?,
            drawListener: IDJXDrawListener?,
            adListener: IDJXAdListener?
        ): IDJXWidget?
        {
            try {
                // The caller's listeners are wrapped rather than passed directly, so null
                // arguments still produce non-null listeners for the widget.
                val params = DJXWidgetDrawParams.obtain().adOffset(0).drawContentType(1).drawChannelType(1)
                    .hideClose(true, null).hideChannelName(true)
                    .listener(DefaultDrawListener(drawListener))
                    .adListener(DefaultAdListener(adListener))

                return DJXSdk.factory().createDraw(params)
            } catch (e: Throwable) {
                console.log("[" + TAG + "] loadDramaDraw error: ${e.message}")
                // Any Throwable, including an uninitialised SDK, results in null, so callers must
                // handle a missing widget.
                return null
            }
        }
    }
}
