package views

import android.graphics.drawable.GradientDrawable
import android.widget.TextView

/**
 * While [isLoading], the text view shows a rounded bar of [width] px and one line high in [color]
 * at its start in place of its text; otherwise the bar is removed.
 */
fun TextView.setDrawableSkeleton(isLoading: Boolean, width: Int, color: Int) {
    if (isLoading) {
        val bar = GradientDrawable()
        bar.setColor(color)
        bar.cornerRadius = lineHeight / 2f
        bar.setSize(width, lineHeight)
        text = null
        setCompoundDrawablesRelativeWithIntrinsicBounds(bar, null, null, null)
    } else {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }
}
