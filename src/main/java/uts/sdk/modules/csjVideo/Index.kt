/*
 * Exposes JS-callable entry points that start the ad and drama SDK holders, load full-screen,
 * splash and reward ads on the top page activity, and mount video or drama fragments into a
 * container found by walking the activity's view tree. Each `ByJs` wrapper turns a `UTSCallback`
 * into a Kotlin function, stores it in `fnJS`, and passes it to the matching function value. Every
 * function value catches its own throwables and logs them. Only the splash and reward paths report
 * failure to the caller, as code 0.
 */
package uts.sdk.modules.csjVideo

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.console
import io.dcloud.uts.includes

/**
 * Prefix for every log line written in this file.
 */
val TAG = "VideoSDK"

/**
 * The returned string is only a synchronous status: the real outcome reaches `callback` later
 * through `TTAdSdkCallbackImpl`. Any throwable yields "FAIL: " plus its message, which prints as
 * "null" when the exception has no message.
 */
val initTTSDK: (callback: (res: Number) -> Unit) -> String = initTTSDK@{ callback: (res: Number) -> Unit ->
    try {
        // `!!` throws when no application context exists yet, and the catch below turns that into
        // a FAIL string.
        val context = UTSAndroid.appContext!!
        
        // 初始化穿山甲广告SDK
        CsjAdHolder.init(DemoConst.SITE_ID, context)
        
        // Both holders are initialized with the same context before `start` is called.
        DJXHolder.init(context)
        
        // 设置初始化回调
        CsjAdHolder.start(TTAdSdkCallbackImpl(context, callback))
        
        return@initTTSDK "INITIALIZING"
    } catch (e: Throwable) {
        return@initTTSDK "FAIL: ${e.message}"
    }
}

/**
 * There is no callback, so the caller cannot tell whether the ad loaded. A null activity does
 * nothing and logs nothing.
 */
val createFullScreenWidget: () -> Unit = {
    try {
        console.log("[$TAG] 开始创建全屏广告组件")
        val activity = UTSAndroid.getTopPageActivity()
        
        if (activity != null) {
            // 加载全屏视频广告
            CsjAdHolder.loadFullScreenAd(activity, DemoConst.FULL_SCREEN_VIDEO_AD_ID)
            
            console.log("[$TAG] 创建全屏广告组件成功")
        }
    } catch (e: Throwable) {
        console.log("[$TAG] 创建全屏广告组件失败: ${e.message}")
    }
}

val createSplashWidget: (callback: (code: Number) -> Unit) -> Unit = { callback: (code: Number) -> Unit ->
    try {
        console.log("[$TAG] 开始创建开屏广告组件")
        val activity = UTSAndroid.getTopPageActivity()
        
        // If there is no activity or an exception is thrown, the callback gets 0.
        if (activity != null) {
            // 加载开屏视频广告
            CsjAdHolder.loadSplashAd(activity, DemoConst.SPLASH_VIDEO_AD_ID,3000, callback)
            
            // This is logged once `loadSplashAd` returns without throwing; the ad result arrives
            // later through `callback`.
            console.log("[$TAG] 创建开屏广告组件成功")
        } else {
            callback(0)
        }
    } catch (e: Throwable) {
        console.log("[$TAG] 创建开屏广告组件失败: ${e.message}")
        callback(0)
    }
}

/**
 * Works like the splash path: a missing activity or a thrown exception gives the callback 0;
 * otherwise the callback goes to `loadRewardAd`.
 */
val createRewardVideoWidget: (callback: (code: Number) -> Unit) -> Unit = { callback: (code: Number) -> Unit ->
    try {
        console.log("[$TAG] 开始创建激励视频广告组件")
        val activity = UTSAndroid.getTopPageActivity()
        
        if (activity != null) {
            // 加载激励视频广告
            CsjAdHolder.loadRewardAd(activity, DemoConst.REWARD_VIDEO_AD_ID, callback)
            
            console.log("[$TAG] 创建激励视频广告组件成功")
        } else {
            callback(0)
        }
    } catch (e: Throwable) {
        console.log("[$TAG] 创建激励视频广告组件失败: ${e.message}")
        callback(0)
    }
}

/**
 * Does nothing unless `DPHolder` reports it has started. Each failure is only logged and returns
 * quietly.
 */
val createVideoWidget: () -> Unit = createVideoWidget@{
    try {
        // 检查SDK是否已初始化
        if (!DPHolder.isStarted()) {
            console.log("[$TAG] DPSdk未启动或工厂未初始化")
            return@createVideoWidget
        }
        
        // A null widget ends the call without any signal to the caller.
        val dpWidget = DPHolder.buildDrawWidget(null)
        if (dpWidget == null) {
            console.log("[$TAG] 创建Draw组件失败")
            return@createVideoWidget
        }
        
        // 获取Fragment
        val fragment = dpWidget.getFragment()
        
        // 将Fragment添加到容器中
        try {
            val activity = UTSAndroid.getTopPageActivity()
            // Only an `AppCompatActivity` offers `supportFragmentManager`, so any other activity
            // type is skipped.
            if (activity is AppCompatActivity) {
                val decorView = activity.window.decorView as ViewGroup
                val videoContainer = findVideoContainer(decorView)
                
                if (videoContainer != null) {
                    console.log("[$TAG] 找到视频容器，ID: ${videoContainer.id}")
                    
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    // `replace` swaps out any fragment already held by that container id instead
                    // of stacking a second one.
                    transaction.replace(videoContainer.id, fragment)
                    // `commitAllowingStateLoss` lets the commit go through even after the activity
                    // has saved its state, at the cost that the change may be dropped on restore.
                    transaction.commitAllowingStateLoss()
                    
                } else {
                    console.log("[$TAG] 未找到视频容器")
                }
            } else {
                console.log("[$TAG] 当前Activity不可用")
            }
        } catch (error: Throwable) {
            console.log("[$TAG] Fragment添加失败: ${error.message}")
        }
        
    } catch (e: Throwable) {
        console.log("[$TAG] 创建视频组件失败: ${e.message}")
    }
}

/**
 * Follows the same mounting steps as `createVideoWidget`, but there is no started check and the
 * widget comes from `DJXHolder` with all-null arguments.
 */
val createDramaWidget: () -> Unit = createDramaWidget@{
    try {
        console.log("[$TAG] 开始创建短剧组件")
        
        val dramaWidget = DJXHolder.loadDramaDraw(null, null, null)
        
        if (dramaWidget == null) {
            console.log("[$TAG] 创建短剧组件失败")
            return@createDramaWidget
        }
        
        // 获取Fragment
        val fragment = dramaWidget.getFragment()
        
        // 将Fragment添加到容器中
        try {
            val activity = UTSAndroid.getTopPageActivity()
            if (activity is AppCompatActivity) {
                val decorView = activity.window.decorView as ViewGroup
                val dramaContainer = findDramaContainer(decorView)
                
                if (dramaContainer != null) {
                    console.log("[$TAG] 找到短剧容器，ID: ${dramaContainer.id}")
                    
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.replace(dramaContainer.id, fragment)
                    transaction.commitAllowingStateLoss()
                    
                } else {
                    console.log("[$TAG] 未找到短剧容器")
                }
            } else {
                console.log("[$TAG] 当前Activity不可用")
            }
        } catch (error: Throwable) {
            console.log("[$TAG] Fragment添加失败: ${error.message}")
        }
        
    } catch (e: Throwable) {
        console.log("[$TAG] 创建短剧组件失败: ${e.message}")
    }
}

/**
 * Depth-first, pre-order search that returns the first view whose `toString()` contains
 * "WXFrameLayout", has no children and has a height above 0.
 */
private fun findDramaContainer(view: View): View? {
    fun traverse(currentView: View): View? {
        // Logs one line for each visited view, so large trees produce many lines.
        console.log("[$TAG] 当前视图: ID=${currentView.id}, Class=${currentView}")
        
        // 检查是否是无子视图且有高度的WXFrameLayout
        val isWXFrameLayout = currentView.toString().includes("WXFrameLayout")
        if (isWXFrameLayout) {
            val viewGroup = currentView as ViewGroup
            val isEmptyViewGroup = viewGroup.childCount == 0
            
            // A height of 0 means the view has not been laid out or is collapsed. For example, an
            // empty match with height 0 is rejected, and since it has no children its branch
            // returns null.
            if (isEmptyViewGroup && viewGroup.height > 0) {
                return currentView
            }
        }
        
        // 如果是ViewGroup，递归遍历子视图
        if (currentView is ViewGroup) {
            // Children are visited in index order, so the first match in that order wins and later
            // candidates are never checked.
            for (i in 0 until currentView.childCount) {
                val child = currentView.getChildAt(i)
                if (child != null) {
                    val result = traverse(child)
                    if (result != null) {
                        return result
                    }
                }
            }
        }
        
        return null
    }
    
    return traverse(view)
}

/**
 * Uses the same matching rule as `findDramaContainer`, so on the same tree both searches return
 * the same view.
 */
private fun findVideoContainer(view: View): View? {
    fun traverse(currentView: View): View? {
        console.log("[$TAG] 当前视图: ID=${currentView.id}, Class=${currentView}")
        
        // 检查是否是无子视图且有高度的WXFrameLayout
        val isWXFrameLayout = currentView.toString().includes("WXFrameLayout")
        if (isWXFrameLayout) {
            val viewGroup = currentView as ViewGroup
            val isEmptyViewGroup = viewGroup.childCount == 0
            
            if (isEmptyViewGroup && viewGroup.height > 0) {
                return currentView
            }
        }
        
        // 如果是ViewGroup，递归遍历子视图
        if (currentView is ViewGroup) {
            for (i in 0 until currentView.childCount) {
                val child = currentView.getChildAt(i)
                if (child != null) {
                    val result = traverse(child)
                    if (result != null) {
                        return result
                    }
                }
            }
        }
        
        return null
    }
    
    return traverse(view)
}

/**
 * `fnJS` is filled in on the first call, so later calls with the same `UTSCallback` reuse one
 * function instance that forwards `res` to the JS callback. The status string from `initTTSDK` is
 * returned to JS.
 */
fun initTTSDKByJs(callback: UTSCallback): String {
    // 复用已有的 JS 回调包装，没有时先创建
    val fnJS = if (callback.fnJS != null) {
        callback.fnJS
    } else {
        callback.fnJS = { res: Number -> callback(res) }
        callback.fnJS
    }
    // The cast adapts the loosely typed `fnJS` to the function type `initTTSDK` expects.
    return initTTSDK(fnJS as (res: Number) -> Unit)
}

/**
 * A direct pass-through; no result goes back to JS.
 */
fun createFullScreenWidgetByJs() {
    createFullScreenWidget()
}

/**
 * Caches the forwarding function the same way as `initTTSDKByJs`, so the JS side may receive code
 * 0 on failure.
 */
fun createSplashWidgetByJs(callback: UTSCallback) {
    val fnJS = if (callback.fnJS != null) {
        callback.fnJS
    } else {
        callback.fnJS = { code: Number -> callback(code) }
        callback.fnJS
    }
    createSplashWidget(fnJS as (code: Number) -> Unit)
}

/**
 * Uses the same caching pattern; the JS callback receives whatever code the reward path reports,
 * including 0 on failure.
 */
fun createRewardVideoWidgetByJs(callback: UTSCallback) {
    val fnJS = if (callback.fnJS != null) {
        callback.fnJS
    } else {
        callback.fnJS = { res: Number -> callback(res) }
        callback.fnJS
    }
    createRewardVideoWidget(fnJS as (res: Number) -> Unit)
}

/**
 * A direct pass-through; failures show up only in the log.
 */
fun createVideoWidgetByJs() {
    createVideoWidget()
}

/**
 * A direct pass-through; failures show up only in the log.
 */
fun createDramaWidgetByJs() {
    createDramaWidget()
}
