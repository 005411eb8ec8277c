package uts.sdk.modules.csjVideo

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The host page's empty container, the kind of view the module looks for by name. */
class WXFrameLayout(context: Context) : FrameLayout(context)

/** Builds an AppCompatActivity whose page holds one WXFrameLayout of each given height, ids from 1. */
fun hostActivity(vararg heights: Int): AppCompatActivity {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    val activity = controller.get()
    activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
    controller.setup()
    activity.setContentView(LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        heights.forEachIndexed { index, height ->
            addView(WXFrameLayout(activity).apply { id = index + 1 }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }
    })
    shadowOf(Looper.getMainLooper()).idle()
    UTSAndroid.appContext = activity.applicationContext
    UTSAndroid.setTopPageActivity(activity)
    return activity
}

/** What a view shows: a placeholder's word, or the words of what a container holds. */
fun shown(view: View?): String = when (view) {
    is TextView -> view.text.toString()
    is ViewGroup -> (0 until view.childCount).joinToString(" ") { shown(view.getChildAt(it)) }
    else -> ""
}

/** Does the uni-app host's part: a page with three empty containers, then every job of the module. */
@RunWith(RobolectricTestRunner::class)
class UniAppHostExample {
    private fun printing(name: String) = object : UTSCallback() {
        override fun invoke(vararg args: Any?): Any? {
            println("[host] $name callback: ${args.joinToString()}")
            return null
        }
    }

    @Test
    fun runEveryJob() {
        val activity = hostActivity(600, 600, 600)
        val containers = (1..3).map { activity.findViewById<ViewGroup>(it)!! }
        fun step(name: String, job: () -> Unit) {
            println("[host] ---- $name")
            job()
            shadowOf(Looper.getMainLooper()).idle()
            containers.forEach { println("[host] container ${it.id} (height ${it.height}) holds: [${shown(it)}]") }
        }

        step("initTTSDKByJs") { println("[host] initTTSDKByJs returned ${initTTSDKByJs(printing("init"))}") }
        step("createFullScreenWidgetByJs") { createFullScreenWidgetByJs() }
        step("createSplashWidgetByJs") { createSplashWidgetByJs(printing("splash")) }
        step("click the splash's placeholder") { containers[0].getChildAt(0)?.performClick() }
        step("createRewardVideoWidgetByJs") { createRewardVideoWidgetByJs(printing("reward")) }
        step("createVideoWidgetByJs") { createVideoWidgetByJs() }
        step("createDramaWidgetByJs") { createDramaWidgetByJs() }
    }
}
