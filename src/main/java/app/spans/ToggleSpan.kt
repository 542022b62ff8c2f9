/*
 * Flips the shared state on each tap. When the state is set, the text is painted in activeColor;
 * when it is not, color 0 (transparent) over backgroundColor hides it.
 */
package app.spans

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import spans.AtomicClickableSpan

/**
 * Clickable span, переключающий видимость текста по нажатию.
 */
class ToggleSpan(
    var activeColor: Int,
    var backgroundColor: Int,
    z: Boolean,
) : AtomicClickableSpan(z) {

    override fun onClick(widget: View) {
        state.set(!state.get())
        if (widget is TextView) {
            // Setting a fresh copy of the text makes the TextView redraw, so updateDrawState runs
            // again with the flipped state.
            widget.setText(SpannedString(SpannableStringBuilder().also { it.append(widget.text) }))
        } else {
            widget.invalidate()
        }
    }

    override fun updateDrawState(d: TextPaint) {
        d.bgColor = backgroundColor
        d.color = if (state.get()) activeColor else 0
    }
}
