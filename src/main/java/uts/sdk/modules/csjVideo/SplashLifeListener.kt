/*
 * Listens for splash-ad events from the CSJ ad SDK. Show and click are only logged. On close it
 * reports code 2 through the callback and then removes the first FrameLayout child it finds in the
 * activity's decor view.
 */
package uts.sdk.modules.csjVideo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.CSJSplashAd

import io.dcloud.uts.console

@Suppress("DEPRECATION")
class SplashLifeListener(private var activity: Activity, private val callback: (Number) -> Unit
) :
  CSJSplashAd.SplashAdListener {
  companion object {
    //********************************************************************************
    // 工具方法及其他变量
    //********************************************************************************

    //每个方法所在类的标签
    private var TAG = "SplashLifeListener"
  }

  /**
   * 广告准备被展示
   */
  override fun onSplashAdShow(ad: CSJSplashAd) {
    console.log("[" + TAG + "] onSplashAdShow")
  }

  /**
   * 广告被点击
   */
  override fun onSplashAdClick(ad: CSJSplashAd) {
    console.log("[" + TAG + "] onSplashAdClick")
  }

  /**
   * 广告被关闭
   */
  override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
    console.log("[" + TAG + "] onSplashAdClose: " + closeType)
    // The callback gets 2 before the view is removed, whatever closeType the SDK passes.
    callback(2)
    if (activity !== null) {
      var parentView: ViewGroup = activity.window.decorView as ViewGroup;
      //删除decorView中的第一个FrameLayout子view
      for (childIndex in 0..parentView.childCount - 1) {
        val childView: View = parentView.getChildAt(childIndex)
        // Only the first FrameLayout child is removed; breaking right after removeView also stops
        // the loop from reading indexes that shifted when the child count dropped.
        if (childView is FrameLayout) {
          parentView.removeView(childView);
          break;
        }
      }
    }
  }
}
