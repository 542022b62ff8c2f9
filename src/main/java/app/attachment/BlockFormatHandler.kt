/*
 * Separates block segments from earlier text and then styles them. accepts casts the segment to
 * SpanData and appends block breaks depending on whether its payload collection has items, whether
 * whitespace is collapsed and whether the builder already holds text. apply reads the attribute
 * map to add alignment, heading size and bold spans. enabled and the segment's own flag switch the
 * break logic off, and stripLeading drops one of two breaks.
 */
package app.attachment

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import app.editor.json.BlockFormatter
import app.model.SpanData
import app.model.TextFormat
import app.ui.text.RichTextBuilder
import spans.TextAlignSpan

/**
 * Handles block-level line-breaks
 */
class BlockFormatHandler(formatter: RichTextBuilder, val stripLeading: Boolean, val enabled: Boolean) : BlockFormatter(formatter) {
    /**
     * Constructor
     */
    constructor(formatter: RichTextBuilder, stripLeading: Boolean = false) : this(formatter, stripLeading, true)

    /**
     * Accept formatting
     */
    override fun accepts(builder: SpannableStringBuilder, segment: TextFormat): Boolean {
        val d = segment as SpanData

        // is disabled?
        if (!enabled || !d.enabled) {
            return false
        }

        // no contents?
        val data = d.payload as Collection<*>?
        val contents = data != null && data.isNotEmpty()
        // With an empty or null payload, or collapsed whitespace, after existing text, two breaks
        // are added (one with stripLeading) and true is returned.
        if (((!contents || formatter.collapseWhitespace) && builder.isNotEmpty())) {
            if (!stripLeading) {
                appendBlockBreak(builder)
            }
            appendBlockBreak(builder)
            return true
        }

        // append linefeed?
        if (builder.isNotEmpty()) {
            appendBlockBreak(builder)
            return false
        }
        return true
    }

    /**
     * Add span
     */
    override fun apply(builder: SpannableStringBuilder, segment: TextFormat, start: Int, end: Int) {
        val d = segment as SpanData

        // align?
        val attrs = d.attributes
        val align = (attrs?.get("textAlign") as String?)
                ?.run {
                    when (this) {
                        "right" -> TextAlignSpan(0)
                        "center" -> TextAlignSpan(1)
                        else -> null
                    }
                }

        // append span
        if (align != null) {
            // Alignment runs to the builder's current end, not to end.
            builder.setSpan(align, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // heading level
        val level = (attrs?.get("level") as String?)
                ?.toIntOrNull()
        if (level != null && level > 1) {
            // Levels 3 and 4 get 19 and 15 dip, any other level above 1 gets 25; level 1, a
            // missing level or a non-numeric value adds no size or bold.
            val tsOff = if (level == 3) {
                19
            } else if (level == 4) {
                15
            } else {
                25
            }
            val size = AbsoluteSizeSpan(tsOff, true)
            builder.setSpan(size, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // set bold
            builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
