package uts.sdk.modules.csjVideo

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import io.dcloud.uts.UTSCallback
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page's callback that keeps every value it is called with. */
class Codes : UTSCallback() {
    val got = mutableListOf<Any?>()

    override fun invoke(vararg args: Any?): Any? {
        // The varargs are spread, so a call with two arguments adds two entries: got is one flat
        // list across calls, not one list per call.
        got.addAll(args)
        return null
    }
}

/** What block prints on standard output, where console.log and the stand-ins print. */
fun printed(block: () -> Unit): String {
    val original = System.out
    val buffer = ByteArrayOutputStream()
    // With autoflush on, each println reaches the buffer before it is read.
    System.setOut(PrintStream(buffer, true))
    try {
        block()
    } finally {
        // Restoring in finally keeps a block that throws from leaving standard output pointed at
        // the buffer for later tests.
        System.setOut(original)
    }
    return buffer.toString()
}

/** One test a job, called as the uni-app host calls them, after the SDKs have started. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    private fun container(activity: Activity, id: Int): ViewGroup {
        // Runs the work that the jobs posted to the main looper before the container is read;
        // without this the container can still look empty.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(id)!!
    }

    @Test
    fun initStartsTheSdksAndCallsBackOne() {
        hostActivity(600)
        val codes = Codes()
        assertEquals("INITIALIZING", initTTSDKByJs(codes))
        assertEquals(listOf(1), codes.got)
        assertTrue(DPHolder.isStarted())
    }

    @Test
    fun fullScreenAdIsShownOnce() {
        hostActivity(600)
        initTTSDKByJs(Codes())
        val out = printed { createFullScreenWidgetByJs() }
        // Only lines exactly equal to the tag are counted, so a second show would make this 2 and
        // fail the test.
        assertEquals(1, out.lines().count { it == "[AdLifeListener] onAdShow" })
    }

    @Test
    fun splashFillsTheFirstEmptyContainerAndClosingGivesTwo() {
        // With two 600-high containers, the splash has to go into id 1 and leave id 2 empty.
        val activity = hostActivity(600, 600)
        initTTSDKByJs(Codes())
        val codes = Codes()
        createSplashWidgetByJs(codes)
        assertEquals("Skip", shown(container(activity, 1)))
        assertEquals("", shown(container(activity, 2)))
        container(activity, 1).getChildAt(0).performClick()
        assertEquals(listOf(2), codes.got)
    }

    @Test
    fun rewardGivesOneHundred() {
        val activity = hostActivity(600)
        initTTSDKByJs(Codes())
        val codes = Codes()
        createRewardVideoWidgetByJs(codes)
        assertEquals(listOf(100), codes.got)

        // Load then cache shows the ad once and keeps nothing to show again; a cache alone shows it.
        val direct = mutableListOf<Number>()
        val listener = RewardVideoAdListener(activity) { direct.add(it) }
        TTRewardVideoAd().let { listener.onRewardVideoAdLoad(it); listener.onRewardVideoCached(it) }
        listener.showAd()
        assertEquals(listOf(100), direct)
        listener.onRewardVideoCached(TTRewardVideoAd())
        assertEquals(listOf(100, 100), direct)
    }

    @Test
    fun videoFeedFillsTheEmptyContainer() {
        val activity = hostActivity(600)
        initTTSDKByJs(Codes())
        createVideoWidgetByJs()
        assertEquals("draw", shown(container(activity, 1)))
    }

    @Test
    fun dramaFeedFillsTheEmptyContainer() {
        val activity = hostActivity(600)
        initTTSDKByJs(Codes())
        createDramaWidgetByJs()
        assertEquals("Drama", shown(container(activity, 1)))
    }

    @Test
    fun builderAndLoaderReachTheFactory() {
        hostActivity(600)
        initTTSDKByJs(Codes())
        // The kind "grid" shows that the builder passed through to the factory's createGrid.
        assertEquals("grid", DPHolder.buildGridWidget(null).kind)
        val loaded = mutableListOf<String>()
        DPHolder.loadVideoCard(null, object : IDPWidgetFactory.Callback {
            override fun onSuccess(widget: IDPWidget) {
                loaded.add(widget.kind)
            }
        })
        assertEquals(listOf("video card"), loaded)
    }

    @Test
    fun newsDetailAndLogReachTheFactoryConverted() {
        hostActivity(600)
        initTTSDKByJs(Codes())
        val out = printed {
            // The group id goes in as the Double 123.0 and is printed as 123, so it reaches the
            // factory as a whole number. The map arrives as the JSON text {"key":1}, and a null
            // map arrives as null.
            DPHolder.enterNewsDetail(null, 123.0, "detail")
            DPHolder.uploadLog("category", "event", mapOf("key" to 1))
            DPHolder.uploadLog("category", "event", null)
        }
        assertTrue(out, out.contains("enterNewsDetail groupId=123 data=detail"))
        assertTrue(out, out.contains("uploadLog category=category event=event json={\"key\":1}"))
        assertTrue(out, out.contains("uploadLog category=category event=event json=null"))
    }
}
