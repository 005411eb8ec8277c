/*
 * Passes ad SDK start results to an optional caller callback and, on failure, also logs the code
 * and message under CsjAdHolder's tag.
 */
package uts.sdk.modules.csjVideo

import com.bytedance.sdk.openadsdk.TTAdSdk
import io.dcloud.uts.console

class InnerStartCallback(private val callback: TTAdSdk.Callback?) : TTAdSdk.Callback {

    override fun success() {
        callback?.success()
    }

    override fun fail(code: Int, msg: String) {
        callback?.fail(code, msg)
        console.log("[" + CsjAdHolder.TAG + "] TTAdSdk 运行错误, code = $code msg = $msg")
    }
}
