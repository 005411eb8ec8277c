/*
 * Takes splash-ad load and render results from the ad SDK and places the ad in a view found in the
 * activity's window. On render success it stores the ad and attaches a SplashLifeListener that
 * gets the same activity and callback. It then searches the decor view depth-first for the first
 * view whose toString contains "WXFrameLayout", has no children and has a positive height, and
 * adds the ad's splash view to it. On load or render failure the caller's callback gets 0. The
 * load-success overload that takes an ad checks only the decor view itself and, if it matches, has
 * the ad show itself there.
 */
package uts.sdk.modules.csjVideo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import io.dcloud.uts.console
import io.dcloud.uts.includes

open class CSJSplashAdListenerImpl(private val activity: Activity,  // 用于查找广告视图容器
                              private val callback: ((Number) -> Unit)            // 加载或渲染失败时以 0 回调
) : TTAdNative.CSJSplashAdListener {

    /**
     * This is written on load and render success but never read inside this class.
     */
    private var splashAd: CSJSplashAd? = null
    companion object {
        private var TAG = "SplashAdListener"

        // 统一的WXFrameLayout容器查找方法
        private fun findWXFrameLayoutContainer(root: View): ViewGroup? {
            // Unlike findSplashContainer, this checks only the given view and never looks at its
            // children, so it returns non-null only when root itself matches.
            val currentId = root.id
            console.log("[$TAG] 当前视图: ID=$currentId, Class=$root")

            // 检查当前视图是否是WXFrameLayout
            if (root.toString().includes("WXFrameLayout")) {
                val viewGroup = root as ViewGroup
                // A matching view that already holds a child, such as an ad added earlier, no
                // longer qualifies; a height of 0 rules out views that have not been laid out yet.
                if (viewGroup.childCount == 0 && viewGroup.height > 0) {
                    return viewGroup
                }
            }

            return null
        }

        /**
         * Pre-order depth-first search that returns the first match in child order; if child 0's
         * subtree holds a match, later children are never visited, and it returns null when
         * nothing in the tree matches.
         */
        private fun findSplashContainer(root: View): ViewGroup? {
            val currentId = root.id
            console.log("[$TAG] 当前视图: ID=$currentId, Class=$root")

            // 检查当前视图是否是WXFrameLayout
            if (root.toString().includes("WXFrameLayout")) {
                val viewGroup = root as ViewGroup
                if (viewGroup.childCount == 0 && viewGroup.height > 0) {
                    return viewGroup
                }
            }

            // 递归查找子视图
            if (root is ViewGroup) {
                val childCount = root.childCount
                for (i in 0 until childCount) {
                    val childView = root.getChildAt(i)
                    if (childView != null) {
                        val result = findSplashContainer(childView)
                        if (result != null) {
                            return result
                        }
                    }
                }
            }

            return null
        }
    }

    /**
     * The no-argument variant only logs; no view is shown and the callback is not called.
     */
    override fun onSplashLoadSuccess() {
        console.log("[$TAG] onSplashLoadSuccess without ad")
    }

    open fun onSplashLoadSuccess(ad: CSJSplashAd) {
        console.log("[$TAG] onSplashLoadSuccess with ad")

        this.splashAd = ad

        // 找到WXFrameLayout容器
        val root = activity.window.decorView as ViewGroup
        // The decor view itself is tested, so a container is found only if the decor view is the
        // matching view.
        val container = findWXFrameLayoutContainer(root)
        if (container != null) {
            console.log("[$TAG] 找到WXFrameLayout容器，ID: ${container.id}")

            // 渲染加载成功的开屏广告
            ad.showSplashView(container)
            ad.setSplashAdListener(SplashLifeListener(this.activity, this.callback))

            // 交互类型为 4 时监听下载状态
            if (ad.interactionType == 4) {
                ad.setDownloadListener(DownloadStatusListener())
            }
        } else {
            console.log("[$TAG] 未找到WXFrameLayout容器")
        }
    }

    override fun onSplashLoadFail(error: CSJAdError) {
        // 0 is the only failure signal this class sends to the caller; it is sent before logging.
        this.callback(0)
        console.log("[$TAG] onSplashLoadFail: ${error.code}, ${error.msg}")
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd) {
        console.log("[$TAG] onSplashRenderSuccess")

        this.splashAd = ad
        // 设置开屏广告交互回调
        ad.setSplashAdListener(SplashLifeListener(this.activity, this.callback))
        // 获取开屏广告 view
        val splashView = ad.splashView

        // 找到视频容器
        val root = this.activity.window.decorView as ViewGroup
        // The search starts at the decor view, so any matching descendant in the whole window can
        // receive the ad.
        val videoContainer = findSplashContainer(root)
        // When no container is found, the splash view is not attached and this method does not
        // call the callback.
        if (videoContainer != null) {
            console.log("[$TAG] 找到视频容器，ID: ${videoContainer.id}")
            // 填充开屏广告视图
            videoContainer.addView(splashView)
        } else {
            console.log("[$TAG] 未找到视频容器")
        }
    }

    override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
        // A render failure reports the same 0 as a load failure, so the caller cannot tell the two
        // apart.
        this.callback(0)
        console.log("[$TAG] onSplashRenderFail: ${error.code}, ${error.msg}")
    }
}
