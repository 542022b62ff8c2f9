/*
 * Base for handlers that render one block-level HTML node into a SpannableStringBuilder, given the
 * node's open and close offsets.
 */
package comments.html

import android.text.SpannableStringBuilder
import org.jsoup.nodes.Node

abstract class BlockTagHandler {
    var settings: HtmlRenderer? = null

    abstract fun apply(
        tag: Node,
        out: SpannableStringBuilder,
        openIndex: Int,
        closeIndex: Int
    )

    open fun applyStyle(
        tag: Node,
        out: SpannableStringBuilder,
        closing: Boolean
    ) {
        // NO-OP
    }

    /**
     * settings must be set first or the !! throws. When replaceNbsp is on and out already ends in
     * two newlines, nothing is appended and false is returned; otherwise one newline is added and
     * true is returned.
     */
    fun appendBlankLine(out: SpannableStringBuilder): Boolean {
        val length = out.length

        // Avoid multiple blank lines
        return if (settings!!.replaceNbsp && length > 2) {
            if (out[length - 1] == '\n' && out[length - 2] == '\n') {
                false
            } else {
                out.append("\n")
                true
            }
        } else {
            out.append("\n")
            true
        }
    }
}
