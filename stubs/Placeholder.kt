// Part of the stand-ins in stubs/: the plain view that each stand-in SDK shows where the real one
// would show an ad or a feed, one solid colour with a word on it.
package stubs

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

fun placeholderView(context: Context, word: String, colour: Int): TextView = TextView(context).apply {
    text = word
    gravity = Gravity.CENTER
    setTextColor(Color.WHITE)
    setBackgroundColor(colour)
}

/** A fragment that shows a placeholder; its word and colour ride in its arguments. */
class PlaceholderFragment : Fragment() {
    companion object {
        fun of(word: String, colour: Int) = PlaceholderFragment().apply {
            arguments = Bundle().apply {
                putString("word", word)
                putInt("colour", colour)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        placeholderView(inflater.context, requireArguments().getString("word")!!, requireArguments().getInt("colour"))
}
