/*
 * Receives full-screen video load callbacks, keeps one ad at a time, attaches its interaction and
 * download listeners, and plays it as soon as the video is cached. Both onFullScreenVideoAdLoad
 * and onFullScreenVideoCached pass the ad to handleAd, which ignores new ads while one is stored.
 * showAd plays the stored ad and clears the field, so calling showAd again without a new load only
 * logs. Load errors are only logged.
 */
package uts.sdk.modules.csjVideo

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import io.dcloud.uts.console

open class AdLoadListener(private val activity: Activity) : TTAdNative.FullScreenVideoAdListener {

    /**
     * Shared between handleAd and showAd; null means nothing is loaded yet or the last ad was
     * already shown.
     */
    private var ad: TTFullScreenVideoAd? = null

    companion object {
        private var TAG = "AdLoadListener"
    }

    override fun onError(code: Int, message: String) {
        console.log("[$TAG] Callback --> onError: $code, $message")
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        console.log("[$TAG] Callback --> onFullScreenVideoAdLoad")
        console.log(
            "FullVideoAd loaded 广告类型：${
                getAdType(ad.getFullVideoAdType())
            }"
        )

        handleAd(ad)
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        console.log("[$TAG] Callback --> onFullScreenVideoCached")
        console.log("FullVideoAd video cached")

        handleAd(ad)
        // Playing here means the ad shows automatically once its video is cached, with no separate
        // call from the caller.
        showAd(TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "full_screen_video")
    }

    // 只保留第一个加载完成的广告
    private fun handleAd(ad: TTFullScreenVideoAd?) {
        // Both load callbacks call this, so the first ad is stored and wired once; later ads are
        // ignored until showAd clears the field.
        if (this.ad != null) return

        this.ad = ad

        ad?.run {
            setFullScreenVideoAdInteractionListener(
                AdLifeListener(activity)
            )
            setDownloadListener(DownloadStatusListener())
        }

    }


    /**
     * 展示广告
     *
     * @param ritScenes
     * @param scenes
     */
    open fun showAd(ritScenes: TTAdConstant.RitScenes, scenes: String) {
        if (this.ad == null) {
            console.log("当前广告未加载好，请先点击加载广告")
            return
        }

        this.ad!!.showFullScreenVideoAd(this.activity, ritScenes, scenes)
        // Clearing the field means each stored ad is shown at most once, and handleAd may then
        // accept another ad.
        this.ad = null
    }

    /**
     * For example, type 2 returns the pure Playable label; any value outside 0–3 returns the
     * unknown label with the number appended.
     */
    private fun getAdType(type: Int): String {
        when (type) {
            0 -> return "普通全屏视频，type=$type"
            1 -> return "Playable全屏视频，type=$type"
            2 -> return "纯Playable，type=$type"
            3 -> return "直播流，type=$type"
        }
        return "未知类型+type=$type"
    }

    /**
     * This no-argument overload does nothing; only the overload that receives the ad stores it and
     * shows it.
     */
    override fun onFullScreenVideoCached() {
    }
}
