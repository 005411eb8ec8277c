/*
 * Handles the result of TTAdSdk initialization. On success it starts DJXHolder and then,
 * separately, initializes and starts DPHolder. Only DJXHolder reports to the callback: 1 when
 * start reports success, 0 when starting throws. On fail it only logs the code and message.
 */
package uts.sdk.modules.csjVideo

import android.content.Context

import com.bytedance.sdk.openadsdk.TTAdSdk

import io.dcloud.uts.console

class TTAdSdkCallbackImpl(
  private val context: Context,
  private val callback: (Number) -> Unit
) : TTAdSdk.Callback {
  override fun success() {

    try {
      //初始化后自动去初始化短剧SDK
      console.log("[$TAG] TTAdSdk初始化成功，开启运行 DJXHolder")

      // A false result here logs and never calls the callback.
      DJXHolder.start { isSuccess ->
      if (isSuccess) {
          //走这里说明start调用成功了
          callback(1)
        } else {
          //SDK运行错误，只在控制台显示
          console.log("[$TAG] DJXHolder 运行出错")
        }
      }
    } catch (e: Throwable) {
      //初始化失败
      callback(0)
      console.log("[$TAG] " + "DJXSdk初始化失败: " + e.message)
    }


    // This runs in its own try, so DPHolder is still set up even if DJXHolder threw above.
    try {
      // 初始化并启动DPHolder（小视频SDK）
      DPHolder.init(context, DemoConst.SDKSettingsPath)
      console.log("[$TAG] DPHolder（小视频SDK）初始化完成，开始启动")
      DPHolder.start { isSuccess ->
        if (!isSuccess) {
          console.log("[$TAG] " + "DPSdk（小视频SDK）运行失败")
        }
      }
    } catch (e: Throwable) {
      console.log("[$TAG] " + "DPSdk（小视频SDK）初始化失败: " + e.message)
    }

  }

  override fun fail(code: Int, msg: String) {
    console.log("[$TAG] TTAdSdk初始化失败: code=$code, msg=$msg")
  }
}
