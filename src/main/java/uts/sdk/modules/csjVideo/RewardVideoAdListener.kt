/*
 * Takes the load and cache results of a reward video ad request, keeps the first ad delivered and
 * shows it once caching finishes. The nullable ad field is state shared between the methods.
 * handleAd fills it only when it is empty, and showAd clears it after the show, so one
 * load-and-cache pair gives one display. Load errors are only logged. Status codes reach the
 * callback only through the RewardAdLifeListener attached in handleAd.
 */
package uts.sdk.modules.csjVideo

import android.app.Activity

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import io.dcloud.uts.console

/**
 * 视频广告生命周期的监听(加载、缓存、显示)
 *
 */
class RewardVideoAdListener(
  activity: Activity,
  private val callback: (Number) -> Unit
) : TTAdNative.RewardVideoAdListener {
  companion object {
    //********************************************************************************
    // 工具方法及其他变量
    //********************************************************************************

    //每个方法所在类的标签
    private var TAG = "RewardVideoAdListener"
  }

  /**
   * This is a strong reference, used for showRewardVideoAd and passed on to RewardAdLifeListener.
   */
  private val activity: Activity = activity;

  /**
   * 广告加载错误
   */
  override fun onError(code: Int, message: String) {
    console.log("[" + TAG + "] onError: " + code + ", " + message)
  }

  /**
   * 广告加载完成
   */
  override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
    console.log("[" + TAG + "] onRewardVideoAdLoad: " + getAdType(ad.rewardVideoAdType))
    handleAd(ad)
  }

  /**
   * 广告缓存完成（无参版本）
   */
  override fun onRewardVideoCached() {
    //目前用不上，不用实现，直接用重载方法
  }

  /**
   * 广告缓存完成
   */
  override fun onRewardVideoCached(ad: TTRewardVideoAd) {
    console.log("[" + TAG + "] onRewardVideoCached: " + getAdType(ad.rewardVideoAdType))
    // handleAd keeps an ad already stored by onRewardVideoAdLoad, so showAd shows each ad once.
    handleAd(ad)
    showAd()
  }


  /**
   * 为广告对象进行处理，1、添加各种监听器 (详细步骤中标注了) 2、设置全局的可用广告对象
   */
  private fun handleAd(ad: TTRewardVideoAd) {
    if (this.ad != null) {
      //可能同时调了onRewardVideoAdLoad,onRewardVideoCached所以需要加这个判断
      return
    }
    this.ad = ad;

    //设置广告的互动监听回调, 重要！ 广告关闭、发放奖励、点击，监听的就是这个对象
    ad.setRewardAdInteractionListener(RewardAdLifeListener(activity, callback))
    //设置下载弹框监听器，当视图类型为下载类时会涉及到
    ad.setDownloadListener(DownloadStatusListener());
  }


  /**
   * 显示广告
   */
  fun showAd() {
    // showAd is public, so a call made before caching finishes, or after the ad was shown and
    // cleared, only logs and returns.
    if (ad == null) {
      console.log("[" + TAG + "] 当前广告未加载好，请先加载广告")
      return
    }
    //为了防止对象被一直保留，所以需要在每次调用showAd()后重置ad为空
    ad!!.showRewardVideoAd(activity)
    ad = null
  }

  /**
   * The field is null until handleAd stores an ad, and null again after showAd.
   */
  private var ad: TTRewardVideoAd? = null;

  /**
   * Builds a log label from the SDK's reward video type code. Codes outside 0–3 fall to else, so 5
   * gives "未知类型+type=5".
   */
  private fun getAdType(type: Int): String {
    return when (type) {
      0 -> "普通激励视频，type=" + type
      1 -> "Playable激励视频，type=" + type
      2 -> "纯Playable，type=" + type
      3 -> "直播流，type=" + type
      else -> "未知类型+type=" + type
    }
  }
}
