// Stand-in for io.dcloud.uts, the runtime of the uni-app host that loads this module, which can't
// be had here. Only what the module calls, plus what a host needs to hand it the app's context, the
// top page and its callbacks.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import java.math.BigDecimal
import org.json.JSONObject

object UTSAndroid {
    var appContext: Context? = null
    private var topActivity: Activity? = null

    fun setTopPageActivity(activity: Activity?) {
        topActivity = activity
    }

    fun getTopPageActivity(): Activity? = topActivity
}

/** A function of the page's script: the host implements invoke; fnJS caches the module's wrapper. */
abstract class UTSCallback {
    var fnJS: Any? = null

    abstract operator fun invoke(vararg args: Any?): Any?
}

open class UTSError(message: String? = null) : Exception(message)

@Suppress("ClassName")
object console {
    fun log(vararg args: Any?) {
        println(args.joinToString(" "))
    }
}

object JSON {
    fun stringify(value: Any?): String = when (val wrapped = JSONObject.wrap(value)) {
        is String -> JSONObject.quote(wrapped)
        is Number -> JSONObject.numberToString(wrapped)
        else -> wrapped.toString()
    }
}

fun String.includes(searchString: String): Boolean = contains(searchString)

/** As JavaScript's Number.prototype.toString(radix): whole numbers print without a fraction. */
fun Number.toString(radix: Int): String {
    val value = toDouble()
    val whole = value.toLong()
    return when {
        whole.toDouble() == value -> java.lang.Long.toString(whole, radix)
        value.isNaN() || value.isInfinite() -> value.toString()
        radix == 10 -> BigDecimal(value.toString()).toPlainString()
        else -> {
            val text = StringBuilder(if (value < 0 && whole == 0L) "-0." else java.lang.Long.toString(whole, radix) + ".")
            var fraction = Math.abs(value - whole)
            while (fraction > 0 && text.length < 64) {
                fraction *= radix
                text.append(Character.forDigit(fraction.toInt(), radix))
                fraction -= fraction.toInt()
            }
            text.toString()
        }
    }
}
