package app.editor.json

import android.text.SpannableStringBuilder
import app.model.TextFormat
import app.ui.text.RichTextBuilder

/**
 * Base class for formatters that render a block described by a [TextFormat] into a [SpannableStringBuilder].
 */
abstract class BlockFormatter(
    val formatter: RichTextBuilder,
) {
    /** Returns true if this formatter accepts [format]; the default accepts every format. */
    open fun accepts(builder: SpannableStringBuilder, format: TextFormat): Boolean = true

    abstract fun apply(
        builder: SpannableStringBuilder,
        format: TextFormat,
        start: Int,
        end: Int,
    )

    companion object {
        @JvmStatic
        fun appendBlockBreak(builder: SpannableStringBuilder): Boolean {
            // The check needs at least two characters, so a builder holding exactly two newlines
            // gets no third one.
            val length = builder.length
            // Avoid emitting two trailing blank lines in a row.
            if (length >= 2 && builder[length - 1] == '\n' && builder[length - 2] == '\n') {
                // Returns false when nothing was appended, so callers can tell whether a break was
                // added.
                return false
            }
            builder.append("\n")
            return true
        }
    }
}
