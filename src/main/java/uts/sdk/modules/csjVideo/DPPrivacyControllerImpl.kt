/*
 * Privacy controller for the DP SDK that always reports teenager mode as off.
 */
package uts.sdk.modules.csjVideo

import com.bytedance.sdk.dp.IDPPrivacyController

open class DPPrivacyControllerImpl : IDPPrivacyController() {
    override fun isTeenagerMode(): Boolean {
        return false
    }
}
