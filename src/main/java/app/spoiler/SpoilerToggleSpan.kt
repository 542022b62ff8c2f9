/*
 * Click span over a spoiler's placeholder that toggles the text between the title and the rendered
 * content. The open flag lives in the inherited state. onClick flips it through updateSpoilerView,
 * which rebuilds the TextView's text with this span's range replaced. updateDrawState colours the
 * span by the same flag.
 */
package app.spoiler

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import app.work.data.ThemeAttrs
import ru.zenvavo.ui.widgets.NonScrollingTextView
import spans.AtomicClickableSpan
import spans.RoundedHighlightSpan

// Clickable placeholder that swaps between the spoiler title and its content.
class SpoilerToggleSpan(
    val handler: SpoilerTagHandler,
    val title: String,
    val content: SpannableStringBuilder,
    var highlighted: Boolean,
) : AtomicClickableSpan(false) {

    fun updateSpoilerView(view: View, open: Boolean) {
        val wasOpen = state.get()
        // text is what the range shows before the switch: the content if the spoiler was open,
        // otherwise the title.
        val text: Any = if (state.get()) content else title
        state.set(open)
        if (view is TextView) {
            val textView = view as TextView
            val builder = SpannableStringBuilder(textView.text)
            try {
                val start = builder.getSpanStart(this)
                val end = builder.getSpanEnd(this)
                if (text is SpannableStringBuilder) {
                    // Collapsing a spoiler also collapses the spoilers nested in it
                    if (wasOpen && !open) {
                        val nested = (text as Spanned).getSpans(
                            0,
                            (text as Spanned).length,
                            SpoilerToggleSpan::class.java,
                        )
                        for (one in nested) {
                            one.updateSpoilerView(view, false)
                        }
                    }
                    // RoundedHighlightSpan objects carried by the previously shown content are
                    // removed from the copy.
                    val highs = (text as Spanned).getSpans(
                        0,
                        (text as Spanned).length,
                        RoundedHighlightSpan::class.java,
                    )
                    for (h in highs) {
                        builder.removeSpan(h)
                    }
                }
                val replacement = if (state.get()) content else title
                builder.replace(start, end, replacement)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            if (textView is NonScrollingTextView) {
                textView.refreshWatcher()
            }
            textView.text = builder
        } else {
            // Other views are only invalidated; the state has already changed.
            view.invalidate()
        }
    }

    override fun onClick(widget: View) {
        val current = state.get()
        updateSpoilerView(widget, !current)
    }

    override fun updateDrawState(ds: TextPaint) {
        if (highlighted) {
            // Only highlighted spans get a background: the highlight colour while open, 0
            // (transparent) while closed. SpoilerTagHandler clears the flag on nested spoilers.
            ds.bgColor =
                if (state.get())
                    ThemeAttrs.resolveColor(handler.context, 2130968917)
                else
                    0
        }
        val textColor = if (state.get())
            ThemeAttrs.resolveColor(handler.context, 2130969983)
        else
            ThemeAttrs.resolveColor(handler.context, 2130968721)
        ds.setColor(textColor)
        // The text is underlined only while the spoiler is closed.
        ds.setUnderlineText(!state.get())
    }
}
