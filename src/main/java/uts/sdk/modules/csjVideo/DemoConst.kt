/*
 * Holds fixed site, ad slot and settings-file name strings in a companion object, so callers read
 * them without creating an instance.
 */
package uts.sdk.modules.csjVideo

open class DemoConst {
    companion object {
        val SITE_ID: String = "YOUR_SITE_ID"
        val SDK_SETTINGS_CONFIG: String = "SDK_Setting_YOUR_SITE_ID.json"
        val REWARD_VIDEO_AD_ID: String = "YOUR_REWARD_VIDEO_AD_ID"
        val SPLASH_VIDEO_AD_ID: String = "YOUR_SPLASH_VIDEO_AD_ID"
        val FULL_SCREEN_VIDEO_AD_ID: String = "YOUR_FULL_SCREEN_VIDEO_AD_ID"
        /**
         * Has no backing field: every read returns SDK_SETTINGS_CONFIG.
         */
        val SDKSettingsPath: String
            get() {
                return SDK_SETTINGS_CONFIG
            }
    }

}
