/*
 * Privacy controller for the drama SDK that always reports teenager mode as off.
 */
package uts.sdk.modules.csjVideo

import com.bytedance.sdk.djx.IDJXPrivacyController

open class DJXPrivacyControllerImpl : IDJXPrivacyController() {
    override fun isTeenagerMode(): Boolean {
        return false
    }
}
