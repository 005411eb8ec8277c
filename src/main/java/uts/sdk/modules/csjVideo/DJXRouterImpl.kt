/*
 * Router for the drama SDK; its login hook does nothing and never invokes the given callback.
 */
package uts.sdk.modules.csjVideo

import com.bytedance.sdk.djx.IDJXRouter
import com.bytedance.sdk.djx.IDJXService

open class DJXRouterImpl : IDJXRouter {
    override fun onLogin(callback: IDJXService.IDJXCallback<Boolean>?) {
    }
}
