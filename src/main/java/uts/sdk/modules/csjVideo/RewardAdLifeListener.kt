/*
 * Turns the playback and reward events of a shown reward video ad into one numeric status for the
 * callback. A valid reward of type 0 reports 100, an invalid reward reports 500, and a close with
 * no result reported yet gives 0. The isCallbackCalled flag links onRewardArrived and onAdClose,
 * so a close after a reported reward sends nothing more. All other events only log.
 */
package uts.sdk.modules.csjVideo

import android.app.Activity
import android.os.Bundle

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import io.dcloud.uts.console

import java.lang.ref.WeakReference

/**
 * RewardVideoAdListener.handleAd creates one instance for each ad it stores and hands it the same
 * callback.
 */
class RewardAdLifeListener(
  activity: Activity,
  //回调函数
  private val callback: (Number) -> Unit
) : TTRewardVideoAd.RewardAdInteractionListener {
  companion object {
    //********************************************************************************
    // 工具方法及其他变量
    //********************************************************************************

    //每个方法所在类的标签
    private var TAG = "RewardAdLifeListener"
  }


  //回调函数是否已经被调用
  private var isCallbackCalled: Boolean = false;


  //********************************************************************************
  // 生命周期相关方法
  //********************************************************************************
  private val activity: WeakReference<Activity> = WeakReference(activity)

  /**
   * 激励视频广告被关闭
   */
  override fun onAdClose() {
    console.log("[" + TAG + "] onAdClose 关闭了广告")
    // The flag is set only by the 500 path and the type-0 path. A valid reward of any other type
    // leaves it false, so closing afterwards still reports 0.
    if (!isCallbackCalled) {
      //如果广告播放被不正常关闭，需要回传一个状态码
      callback(0);
      isCallbackCalled = true
    }
  }

  /**
   * 广告播放完成，回调这个
   */
  override fun onVideoComplete() {
    console.log("[" + TAG + "] onVideoComplete")
    //暂时没有用
  }

  /**
   * 视频广告视频播放异常
   */
  override fun onVideoError() {
    console.log("[" + TAG + "] onVideoError")
  }

  /**
   * 广告准备被展示
   */
  override fun onAdShow() {
    console.log("[" + TAG + "] onAdShow")
    //暂时没有用
  }

  /**
   * 广告下载栏被点击
   */
  override fun onAdVideoBarClick() {
    console.log("[" + TAG + "] onAdVideoBarClick")
    //暂时没有用
  }

  /**
   * 监听到跳过视频
   */
  override fun onSkippedVideo() {
    console.log("[" + TAG + "] onSkippedVideo")
    //暂时没有用
  }


  //********************************************************************************
  // 奖励核验相关
  //********************************************************************************

  /**
   * 广告发放奖励
   */
  override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle) {
    console.log("[" + TAG + "] onRewardArrived: valid=" + isRewardValid + ", type=" + rewardType)

    if (!isRewardValid) {
      //如果没有达到广告的激励条件，则不发放奖励
      console.log("[" + TAG + "] 发放奖励失败")
      // The flag is set before the callback so that the onAdClose that follows does not add a 0
      // after the 500.
      isCallbackCalled = true
      callback(500);
      return;
    }

    //业务自行校验
    if (rewardType == 0) {
      // Example: valid=true and type=0 send 100, and the later close sends nothing. Valid=true and
      // type=1 send nothing here.
      console.log("[" + TAG + "] 发放奖励成功")
      isCallbackCalled = true
      callback(100);
    }

  }

  /**
   * 激励视频广告触发奖励
   */
  override fun onRewardVerify(
    rewardVerify: Boolean,
    rewardAmount: Int,
    rewardName: String,
    errorCode: Int,
    errorMsg: String
  ) {
    //奖励通过onRewardArrived处理，这个方法暂时用不上
  }

}
