/*
 * Each of the three full-screen video callbacks only prints one line through the host console,
 * such as "[AdLifeListener] onAdShow", and the tests count these lines to check that an ad was
 * shown once.
 */
package uts.sdk.modules.csjVideo

import android.app.Activity

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

import io.dcloud.uts.console

/**
 * 全屏视频广告生命周期的监听(展示、播放完成、关闭)
 */
class AdLifeListener(private val activity: Activity) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
  companion object {
    //每个方法所在类的标签
    private var TAG = "AdLifeListener"
  }

  /**
   * 广告准备被展示
   */
  override fun onAdShow() {
    console.log("[" + TAG + "] onAdShow")
  }

  /**
   * 广告播放完成
   */
  override fun onVideoComplete() {
    console.log("[" + TAG + "] onVideoComplete")
  }

  /**
   * 广告被关闭
   */
  override fun onAdClose() {
    console.log("[" + TAG + "] onAdClose")
  }
}
