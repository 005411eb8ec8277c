/*
 * Checks what the module's entry points do while no SDK has started. Init without an app context
 * returns a "FAIL: " string and never calls back. The video and drama jobs leave the container
 * empty. The DPHolder calls either throw UTSError or return null.
 */
package uts.sdk.modules.csjVideo

import android.os.Looper
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The error paths before any SDK has started: surefire runs each test class in a JVM of its own. */
@RunWith(RobolectricTestRunner::class)
class BeforeStartTest {
    @Test
    fun initWithoutAppContextFailsAndStartsNothing() {
        // Another test in this class can already have set the context through hostActivity, so it
        // is cleared here to make init fail.
        UTSAndroid.appContext = null
        val codes = Codes()
        val result = initTTSDKByJs(codes)
        assertTrue(result, result.startsWith("FAIL: "))
        assertEquals(emptyList<Any?>(), codes.got)
        assertFalse(DPHolder.isStarted())
    }

    @Test
    fun videoAndDramaFeedsPlaceNothing() {
        val activity = hostActivity(600)
        createVideoWidgetByJs()
        createDramaWidgetByJs()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", shown(activity.findViewById(1)))
    }

    @Test
    fun videoSdkCallsFailWithoutStart() {
        assertThrows(UTSError::class.java) { DPHolder.init(RuntimeEnvironment.getApplication(), "") }
        assertThrows(UTSError::class.java) { DPHolder.buildGridWidget(null) }
        assertThrows(UTSError::class.java) { DPHolder.loadVideoCard(null, null) }
        assertNull(DPHolder.buildDrawWidget(null))
    }
}
