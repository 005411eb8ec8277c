/*
 * Wraps the ad SDK's setup and ad loading in static helpers. init sets the app id and a fixed
 * configuration, and start is expected to follow it, passing the caller's callback through
 * InnerStartCallback. Each load helper creates a new ad loader for the given activity and passes
 * it a slot built from the code id, together with a listener. Splash loading sizes the slot to the
 * physical screen and passes the caller's callback to CSJSplashAdListenerImpl. Reward loading
 * passes its callback to RewardVideoAdListener, and full-screen loading takes no callback.
 */
package uts.sdk.modules.csjVideo

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import io.dcloud.uts.console

open class CsjAdHolder {
    companion object {
        /**
         * Log prefix used by every helper in this holder.
         */
        internal var TAG = "CsjAdHolder"

        /**
         * 头条SDK初始化
         *
         * @param siteId
         * @param context
         */
        fun init(siteId: String, context: Context) {
            // Only the app id comes from the caller; the app name, TextureView playback and debug
            // mode are the same on every call.
            TTAdSdk.init(
                context,
                TTAdConfig.Builder()
                    .appId(siteId)
                    .useTextureView(true) // 使用TextureView控件播放视频
                    .appName("示例应用")
                    .debug(true) // 开启调试模式
                    .build()
            )
        }

        /**
         * 启动头条SDK
         *
         * @param callback
         */
        fun start(callback: TTAdSdk.Callback?) {

            // The callback may be null; it is wrapped rather than passed straight to the SDK.
            TTAdSdk.start(
                InnerStartCallback(callback)
            )

        }

        /**
         * 加载全屏广告
         *
         * @param activity
         * @param codeId
         */
        fun loadFullScreenAd(
            activity: Activity,
            codeId: String
        ) {
            console.log("[" + TAG + "] 正在加载广告ID: ${codeId}")

            // 获取SDK的广告加载器
            val adNative = TTAdSdk.getAdManager().createAdNative(activity)

            // The listener gets only the activity, so this path reports no result back to the
            // caller.
            val adListener = AdLoadListener(activity)

            // 使用广告加载器加载广告
            adNative.loadFullScreenVideoAd(
                AdSlot.Builder().setCodeId(codeId)
                    .setOrientation(1).build(),
                adListener
            )
        }

        fun loadSplashAd(activity: Activity, codeId: String, timeOut: Number, callback: ((Number) -> Unit)) {
            console.log("[" + TAG + "] 正在加载开屏广告ID: ${codeId}")

            // 获取SDK的广告加载器
            val adNative = TTAdSdk.getAdManager().createAdNative(activity)

            val displayMetrics = DisplayMetrics()
            // getRealMetrics includes the system bars, so the accepted image size is the full
            // display, e.g. 1080x2400, even when bars cover part of it.
            activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            // timeOut is truncated by toInt(), e.g. 3500.9 becomes 3500.
            adNative.loadSplashAd(
                AdSlot.Builder().setCodeId(codeId)
                    .setImageAcceptedSize(width, height)
                    .setOrientation(1).build(),
                CSJSplashAdListenerImpl(activity, callback),
                timeOut.toInt()
            )
        }

        /**
         * The reward slot sets the load type to LOAD and sets no orientation or image size, unlike
         * the full-screen and splash slots.
         */
        fun loadRewardAd(activity: Activity, codeId: String, callback: ((Number) -> Unit)) {
            console.log("[" + TAG + "] 正在加载激励视频广告ID: ${codeId}")

            // 获取SDK的广告加载器
            val adNative = TTAdSdk.getAdManager().createAdNative(activity)

            // 使用广告加载器加载广告
            adNative.loadRewardVideoAd(
                AdSlot.Builder().setCodeId(codeId)
                    .setAdLoadType(TTAdLoadType.LOAD).build(),
                RewardVideoAdListener(activity, callback)
            )
        }

    } //end companion object
}
