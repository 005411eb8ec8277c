/*
 * Prints "[DownloadStatusListener] onIdle" through the host console when the SDK reports that no
 * download has started, and does nothing else.
 */
package uts.sdk.modules.csjVideo

import com.bytedance.sdk.openadsdk.TTAppDownloadListener

import io.dcloud.uts.console

/**
 * 下载类广告的下载状态监听
 */
class DownloadStatusListener : TTAppDownloadListener {
  companion object {
    //每个方法所在类的标签
    private var TAG = "DownloadStatusListener"
  }

  /**
   * 尚未开始下载
   */
  override fun onIdle() {
    console.log("[" + TAG + "] onIdle")
  }
}
