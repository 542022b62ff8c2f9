package app.media.list

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.fragment.app.Fragment

/** [dp] in pixels of this fragment's screen. */
internal fun Fragment.dimenPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

/**
 * The loading look of a stat counter/label: while [enabled] the text view is a rounded bar of
 * [width] px in [color] (the placeholder until the team is loaded); otherwise its normal look.
 */
internal fun TextView.setEnabledStyle(enabled: Boolean, width: Int, color: Int) {
    if (enabled) {
        minWidth = width
        background = GradientDrawable().apply {
            cornerRadius = height / 2f
            setColor(color)
        }
    } else {
        minWidth = 0
        background = null
    }
}
