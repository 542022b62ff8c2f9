/*
 * Applies and maintains paragraph alignment on the cursor line of a StyledTextInput through
 * AlignmentSpan, with ALIGN_NORMAL represented by having no span at all. toggle replaces any
 * alignment span on the current line with one for this watcher's alignment. onTextChange reacts to
 * edits. When a newline is typed, it trims the old span to end before the newline and starts a
 * matching span on the new line. When text is deleted, it drops a span that has collapsed to zero
 * length. Lines carrying an ordered or dot bullet span are skipped on both paths.
 */
package app.richtext.format

import android.text.Editable
import android.text.Layout
import android.text.Spanned
import android.text.style.AlignmentSpan
import ru.zenvavo.ui.widgets.input.StyledTextInput
import spans.DotBulletSpan
import spans.OrderedBulletSpan

class AlignmentWatcher(input: StyledTextInput, private val alignment: Layout.Alignment) :
    InputFormatter(input) {
    override fun toggle() {
        val input = editor
        val line = input.getSelectionLine()
        val lineStart = input.findLineStart(line)
        var lineEnd = input.getLineEnd2(line)
        val text = input.editableText

        // Bulleted lines are left alone, so alignment is never added to them.
        if (text.getSpans(lineStart, lineEnd, OrderedBulletSpan::class.java).isNotEmpty()) return
        if (text.getSpans(lineStart, lineEnd, DotBulletSpan::class.java).isNotEmpty()) return
        // Existing alignment spans are cleared first, so the old alignment does not remain next to
        // the new one.
        for (span in text.getSpans(lineStart, lineEnd, AlignmentSpan::class.java)) {
            text.removeSpan(span)
        }
        // Clearing the spans is all that normal alignment needs.
        if (alignment == Layout.Alignment.ALIGN_NORMAL) return

        val spanAlignment = AlignmentSpan.Standard(alignment)
        if (lineStart == lineEnd) {
            // An empty line needs a zero-width character to carry the span
            text.insert(lineStart, "\u200B")
            // The line end is read again because the insert lengthened the line by one character.
            lineEnd = input.getLineEnd2(line)
        }

        // INCLUSIVE_INCLUSIVE lets text typed at either edge of the line join the span.
        setSpanSafe(
            text,
            spanAlignment,
            lineStart,
            lineEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

    }

    override fun onTextChange(editable: Editable, start: Int, end: Int, before: Int, count: Int) {
        if (editable.getSpans(start, end, OrderedBulletSpan::class.java).isNotEmpty()) {
            return
        }
        if (editable.getSpans(start, end, DotBulletSpan::class.java).isNotEmpty()) {
            return
        }
        val existed = editable.getSpans(start, end, AlignmentSpan::class.java)
        if (existed.isEmpty()) {
            return
        }
        // Edits inside a span of a different alignment are left to other handling, and this
        // watcher returns.
        val currentValue = existed.first().alignment
        if (alignment != currentValue) {
            return
        }
        if (end > start) {
            // A newline as the last inserted character means the user pressed Enter inside the
            // aligned span.
            if (editable[end - 1] == '\n') {
                val spaceA = existed[existed.size - 1]
                val spaceB = editable.getSpanStart(spaceA)
                // The span is re-set to run from its start to end - 1, so it stops just before the
                // new newline instead of swallowing the next line.
                if (end > spaceB) {
                    editable.removeSpan(spaceA)
                    if (currentValue != Layout.Alignment.ALIGN_NORMAL) {
                        setSpanSafe(
                            editable,
                            spaceA,
                            spaceB,
                            end - 1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
                if (alignment != Layout.Alignment.ALIGN_NORMAL) {
                    // Carry the alignment over to the new line
                    val input = editor
                    val line = input.getSelectionLine()
                    val lineStart = input.findLineStart(line)
                    val spannable = input.text ?: return
                    // As in toggle, the zero-width character gives the empty new line a length the
                    // span can cover.
                    spannable.insert(lineStart, "\u200B")
                    val newLineStart = input.findLineStart(line)
                    var lineEnd = input.getLineEnd2(line)
                    if (lineEnd >= 1) {
                        // A trailing newline is excluded, so the span covers only this line's own
                        // text.
                        if (spannable[lineEnd - 1] == '\n') {
                            lineEnd--
                        }
                        setSpanSafe(
                            spannable,
                            AlignmentSpan.Standard(alignment),
                            newLineStart,
                            lineEnd,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }
        } else {
            // Deletion path: the first alignment span found is checked for collapse.
            val aS = editable.getSpanStart(existed.first())
            val aE = editable.getSpanEnd(existed.first())
            // A span whose start reached its end has lost all its text. It is removed, and the
            // single character just before its start is deleted as well.
            if (aS >= aE) {
                editable.removeSpan(existed.first())
                if (aS > 0) {
                    editable.delete(aS - 1, aE)
                }
            }
        }
    }
}
