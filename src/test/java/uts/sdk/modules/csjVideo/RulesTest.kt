/*
 * Drives the reward and splash listeners directly with chosen callback sequences and checks which
 * numbers they report. It also builds a page where the free container is not the first candidate,
 * to check which views the container search passes over. Each test gets a fresh activity, since
 * JUnit builds a new instance of the class for each test method.
 */
package uts.sdk.modules.csjVideo

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules that the ad callbacks and the container search rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val activity = hostActivity(600)

    /**
     * Runs the event lambdas on one listener in the given order and returns every code it
     * reported.
     */
    private fun rewardCodes(vararg events: RewardAdLifeListener.() -> Unit): List<Number> {
        val codes = mutableListOf<Number>()
        val listener = RewardAdLifeListener(activity) { codes.add(it) }
        events.forEach { listener.it() }
        return codes
    }

    @Test
    fun rewardListenerGivesOneCodePerAd() {
        // An invalid reward followed by a close gives 500. A close with no reward gives 0. A valid
        // reward of type 1 gives 0. A valid reward of type 0 gives 100. In every case only one
        // code is reported per ad.
        assertEquals(listOf(500), rewardCodes({ onRewardArrived(false, 0, Bundle()) }, { onAdClose() }))
        assertEquals(listOf(0), rewardCodes({ onAdClose() }))
        assertEquals(listOf(0), rewardCodes({ onRewardArrived(true, 1, Bundle()) }, { onAdClose() }))
        assertEquals(listOf(100), rewardCodes({ onRewardArrived(true, 0, Bundle()) }, { onAdClose() }))
    }

    @Test
    fun splashThatFailsToLoadOrRenderGivesZero() {
        val codes = mutableListOf<Number>()
        val listener = CSJSplashAdListenerImpl(activity) { codes.add(it) }
        // A load failure and a render failure each report 0.
        listener.onSplashLoadFail(CSJAdError(1, "no ad"))
        listener.onSplashRenderFail(CSJSplashAd(activity), CSJAdError(2, "no render"))
        assertEquals(listOf(0, 0), codes)
    }

    @Test
    fun containerSearchSkipsOtherViewsZeroHeightsAndOccupiedContainers() {
        initTTSDKByJs(Codes())
        val page = activity.findViewById<WXFrameLayout>(1)!!.parent as LinearLayout
        val other = FrameLayout(activity).apply { id = 11 }
        val flat = WXFrameLayout(activity).apply { id = 12 }
        val occupied = WXFrameLayout(activity).apply { id = 13; addView(FrameLayout(activity)) }
        // The three views placed ahead of container 1 are a plain FrameLayout, a zero-height
        // WXFrameLayout and a WXFrameLayout that already has a child. Only container 1, now at
        // index 3, qualifies.
        page.addView(other, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600))
        page.addView(flat, 1, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
        page.addView(occupied, 2, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600))
        shadowOf(Looper.getMainLooper()).idle()

        createVideoWidgetByJs()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("draw", shown(activity.findViewById(1)))

        // Every container is now taken: nothing is placed and nothing is thrown.
        val codes = Codes()
        createDramaWidgetByJs()
        createSplashWidgetByJs(codes)
        shadowOf(Looper.getMainLooper()).idle()
        val target = activity.findViewById<WXFrameLayout>(1)!!
        // The occupied container still has only its own child, and container 1 has only the draw
        // feed: the drama and splash jobs found no free container.
        assertEquals(listOf(0, 0, 1, 1), listOf(other, flat, occupied, target).map { it.childCount })
        // With no free container, the splash never reaches its callback, not even with 0.
        assertEquals(emptyList<Any?>(), codes.got)
    }
}
