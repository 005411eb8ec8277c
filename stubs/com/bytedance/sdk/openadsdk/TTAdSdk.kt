// Stand-in for ByteDance's ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: it fetches
// and plays no ad. Only what this module calls; loads and shows answer the module's listeners at
// once, in the order the SDK does, so that every callback path of the module can run.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import stubs.placeholderView

object TTAdSdk {
    interface Callback {
        fun success()
        fun fail(code: Int, msg: String)
    }

    private var config: TTAdConfig? = null
    internal var started = false

    fun init(context: Context, config: TTAdConfig) {
        this.config = config
    }

    /** Succeeds when init was given a non-empty app id. */
    fun start(callback: Callback) {
        // Here the callback runs before start returns, and the only way to fail is a missing app
        // id. The real SDK instead reports through the callback once its own initialisation has
        // finished.
        started = !config?.appId.isNullOrEmpty()
        if (started) callback.success() else callback.fail(4000, "init was not called with an app id")
    }

    fun getAdManager() = TTAdManager()
}

class TTAdConfig private constructor(val appId: String?) {
    class Builder {
        private var appId: String? = null
        fun appId(appId: String) = apply { this.appId = appId }
        fun useTextureView(useTextureView: Boolean) = this
        fun appName(appName: String) = this
        fun debug(debug: Boolean) = this
        fun build() = TTAdConfig(appId)
    }
}

class TTAdManager {
    fun createAdNative(context: Context) = TTAdNative(context)
}

enum class TTAdLoadType { LOAD }

object TTAdConstant {
    enum class RitScenes { CUSTOMIZE_SCENES }
}

class AdSlot private constructor(val codeId: String?) {
    class Builder {
        private var codeId: String? = null
        fun setCodeId(codeId: String) = apply { this.codeId = codeId }
        fun setOrientation(orientation: Int) = this
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setAdLoadType(loadType: TTAdLoadType) = this
        fun build() = AdSlot(codeId)
    }
}

class CSJAdError(val code: Int, val msg: String)

interface TTAppDownloadListener {
    fun onIdle()
}

class TTAdNative(private val context: Context) {
    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)
        fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
        fun onRewardVideoCached()
        fun onRewardVideoCached(ad: TTRewardVideoAd)
    }

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess()
        fun onSplashLoadFail(error: CSJAdError)
        fun onSplashRenderSuccess(ad: CSJSplashAd)
        fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError)
    }

    private fun refusal(slot: AdSlot): CSJAdError? = when {
        !TTAdSdk.started -> CSJAdError(4001, "the SDK is not started")
        slot.codeId.isNullOrEmpty() -> CSJAdError(4002, "the code id is empty")
        else -> null
    }

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) {
        val error = refusal(slot)
        if (error != null) return listener.onError(error.code, error.msg)
        val ad = TTFullScreenVideoAd()
        listener.onFullScreenVideoAdLoad(ad)
        listener.onFullScreenVideoCached(ad)
    }

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) {
        val error = refusal(slot)
        if (error != null) return listener.onError(error.code, error.msg)
        val ad = TTRewardVideoAd()
        listener.onRewardVideoAdLoad(ad)
        listener.onRewardVideoCached(ad)
    }

    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeout: Int) {
        val error = refusal(slot)
        if (error != null) return listener.onSplashLoadFail(error)
        listener.onSplashLoadSuccess()
        listener.onSplashRenderSuccess(CSJSplashAd(context))
    }
}

class TTFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onVideoComplete()
        fun onAdClose()
    }

    private var listener: FullScreenVideoAdInteractionListener? = null

    fun getFullVideoAdType() = 0

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    /** Nothing is downloading yet, so the listener hears onIdle at once. */
    fun setDownloadListener(listener: TTAppDownloadListener) = listener.onIdle()

    fun showFullScreenVideoAd(activity: Activity, ritScenes: TTAdConstant.RitScenes, scene: String) {
        listener?.run {
            onAdShow()
            onVideoComplete()
            onAdClose()
        }
    }
}

class TTRewardVideoAd {
    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onSkippedVideo()
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle)
        fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String)
    }

    private var listener: RewardAdInteractionListener? = null

    val rewardVideoAdType = 0

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    fun setDownloadListener(listener: TTAppDownloadListener) = listener.onIdle()

    /** The whole video plays and its reward (valid, of type 0) arrives before the close. */
    fun showRewardVideoAd(activity: Activity) {
        listener?.run {
            onAdShow()
            onVideoComplete()
            onRewardArrived(true, 0, Bundle())
            onAdClose()
        }
    }
}

class CSJSplashAd(context: Context) {
    interface SplashAdListener {
        fun onSplashAdShow(ad: CSJSplashAd)
        fun onSplashAdClick(ad: CSJSplashAd)
        fun onSplashAdClose(ad: CSJSplashAd, closeType: Int)
    }

    private var listener: SplashAdListener? = null

    val interactionType = 4

    /** Clicking the placeholder skips the ad: closeType 1. */
    val splashView: View = placeholderView(context, "Skip", Color.DKGRAY).apply {
        setOnClickListener { listener?.onSplashAdClose(this@CSJSplashAd, 1) }
    }

    fun setSplashAdListener(listener: SplashAdListener) {
        this.listener = listener
    }

    fun setDownloadListener(listener: TTAppDownloadListener) = listener.onIdle()

    fun showSplashView(container: ViewGroup) = container.addView(splashView)
}
