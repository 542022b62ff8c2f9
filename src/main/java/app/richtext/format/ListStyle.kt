/*
 * Marks the caret line as a list entry by reporting an entry index to the surrounding formatting
 * container. toggle finds the caret line and moves to the line holding the furthest end of any
 * rounded-background, dot or ordered bullet span on it, then counts one line further when that
 * line has visible text. Rounded-background spans are set with other flags around the
 * writeFormatsTo call and restored inclusive-inclusive afterwards. The line number is then turned
 * into an entry index by discounting nested payload entries, and it is sent through
 * notifyFormatChanged with this input's child position.
 */
package app.richtext.format

import android.text.Editable
import android.text.Spanned
import androidx.core.view.children
import app.model.SpanData
import app.model.TextFormat
import org.json.JSONArray
import ru.zenvavo.ui.widgets.input.StyledTextInput
import spans.DotBulletSpan
import spans.OrderedBulletSpan
import spans.RoundedBackgroundSpan

@Suppress("UNUSED_PARAMETER")

class ListStyle(input: StyledTextInput) : InputFormatter(input) {

    companion object {

        // Number of extra entries a nested format adds beyond its own position
        private fun countItems(format: TextFormat): Int {
            // Each SpanData with n payload entries adds n - 1, plus whatever its entries add in
            // turn. Three plain entries give 2, and if one of them is a SpanData with two entries
            // the total is 3. Any other format, and an empty or null payload, gives 0.
            var count = 0

            if (format is SpanData) {
                if (!format.payload.isNullOrEmpty()) {
                    count += format.payload!!.size - 1
                    format.payload?.forEach {
                        count += countItems(it)
                    }
                }
            }

            return count
        }
    }

    override fun toggle() {
        // toggle does nothing when the editor has no formatting container.
        editor.editTextFormatting ?: return

        var line = editor.getLineForOffset2(
            editor.selectionStart
        )

        var lineStart = editor.findLineStart(line)
        var lineEnd = editor.getLineEnd2(line)
        val editable = editor.text
            ?: return

        var endPos = -1

        // Rounded-background spans on the line are removed and set again over the same range with
        // flag 33, the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. rnOldSpans holds a fresh lookup
        // of them so they can be switched back later.
        val rnSpans = editable.getSpans(
            lineStart, lineEnd,
            RoundedBackgroundSpan::class.java
        )

        val rnOldSpans = if (rnSpans.isEmpty()) {
            null
        } else {
            for (span in rnSpans) {
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                editable.removeSpan(span)
                setSpanSafe(editable, span, spanStart, spanEnd, 33)
            }
            editable.getSpans(
                lineStart,
                lineEnd,
                RoundedBackgroundSpan::class.java
            )
        }

        // endPos becomes the greatest end among the last rounded-background, last dot and last
        // ordered bullet span on the line, or stays -1 when there are none.
        if (rnSpans.isNotEmpty()) {
            endPos = editable.getSpanEnd(rnSpans.last())
        }

        val quoteSpans = editable.getSpans(
            lineStart, lineEnd,
            DotBulletSpan::class.java
        )

        if (quoteSpans.isNotEmpty()) {
            val end = editable.getSpanEnd(quoteSpans.last())
            if (endPos < end) {
                endPos = end
            }
        }

        val oldSpans = editable.getSpans(
            lineStart, lineEnd,
            OrderedBulletSpan::class.java
        )

        if (oldSpans.isNotEmpty()) {
            val end = editable.getSpanEnd(oldSpans.last())
            if (endPos < end) {
                endPos = end
            }
        }

        // A positive endPos moves the work to the line that holds that offset.
        if (endPos > 0) {
            line = editor.getLineForOffset2(endPos)
            lineStart = editor.findLineStart(line)
            lineEnd = editor.getLineEnd2(line)
        }

        // Line breaks and spaces are stripped to test for content. A line of only spaces and a
        // break leaves line as it is, while "a b" plus a break leaves "ab" and moves on to the
        // next line.
        val subString = editable.subSequence(lineStart, lineEnd).toString()
        val replace = subString.replace("\n", "")
        val replaceEmptySpace = replace.replace(" ", "")

        if (replaceEmptySpace.isNotEmpty()) {
            line++
        }

        val empty = JSONArray()

        editor.writeFormatsTo(empty, false)

        // The spans switched to flag 33 above are set back to SPAN_INCLUSIVE_INCLUSIVE at their
        // current bounds.
        rnOldSpans?.forEach { span ->
            val spanStart = editable.getSpanStart(span)
            val spanEnd = editable.getSpanEnd(span)
            editable.removeSpan(span)
            setSpanSafe(
                editable, span, spanStart, spanEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        var id = line
        for (l in 0 until line) {
            val format = editor.mFormats?.getOrNull(l)
            if (format is SpanData && !format.payload.isNullOrEmpty()) {
                id -= countItems(format)
            }
        }

        // The first argument is this editor's position among the container's children, and it is
        // -1 when the editor is not one of them.
        val formatting = editor.editTextFormatting
        formatting?.callback?.notifyFormatChanged(
            formatting.children.indexOfFirst { editor == it },
            id
        )
    }

    /**
     * In this formatter nothing happens on text changes, and list state changes only through
     * toggle.
     */
    override fun onTextChange(
        editable: Editable,
        start: Int,
        before: Int,
        count: Int,
        addCount: Int
    ) {
    }
}
