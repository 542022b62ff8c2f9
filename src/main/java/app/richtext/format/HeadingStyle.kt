/*
 * Sets and clears a heading span on the line that holds the selection, and keeps that span in step
 * with edits. toggle first strips ordered and dot bullet spans from the line, then removes heading
 * spans and may set a new one. onTextChange is fed each edit: it cuts the heading at a newly typed
 * line break, and drops a heading that has shrunk to nothing.
 */
package app.richtext.format

import android.text.Editable
import android.text.Spanned
import app.util2.AppUtils
import ru.zenvavo.ui.widgets.input.StyledTextInput
import ru.zenvavo.ui.widgets.input.style.HeadingSpan
import spans.DotBulletSpan
import spans.OrderedBulletSpan

/**
 * level is the heading size that toggle applies, and it is compared with the size of any heading
 * already on the line.
 */
class HeadingStyle(
    input: StyledTextInput,
    val level: Int
) : InputFormatter(input) {

    override fun toggle() {
        val line = editor.getSelectionLine()
        val lineStart = editor.findLineStart(line)
        val lineEnd = editor.getLineEnd2(line)
        val editable = editor.editableText!!

        AppUtils.removeSpans(
            editable,
            lineStart,
            lineEnd,
            OrderedBulletSpan::class.java
        )

        AppUtils.removeSpans(
            editable,
            lineStart,
            lineEnd,
            DotBulletSpan::class.java
        )

        val headingSpan = editable.getSpans(
            lineStart,
            lineEnd,
            HeadingSpan::class.java
        )

        // All heading spans on the line are removed before the check below, and the check reads
        // only the first one's size. So with no heading, or a size-2 heading and level 3,
        // HeadingSpan(level, true) is set over lineStart to lineEnd.
        for (span in headingSpan) {
            editable.removeSpan(span)
        }

        // Applying the same level again only removes the heading
        if (headingSpan.isEmpty() ||
            headingSpan.first().size != level
        ) {
            setSpanSafe(
                editable,
                HeadingSpan(level, true),
                lineStart,
                lineEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    override fun onTextChange(
        editable: Editable,
        start: Int,
        before: Int,
        count: Int,
        addCount: Int
    ) {
        // start and before bound the span lookups here, and any ordered or dot bullet span in that
        // range makes the method return without touching headings.
        val orderedList = editable.getSpans(
            start,
            before,
            OrderedBulletSpan::class.java
        )

        val quoteList = editable.getSpans(
            start, before,
            DotBulletSpan::class.java
        )

        if (orderedList.isNotEmpty() || quoteList.isNotEmpty()) {
            return
        }

        val spans = editable.getSpans(
            start,
            before,
            HeadingSpan::class.java
        )

        if (spans.isEmpty()) {
            return
        }

        // When the edit reaches past start and the character at before - 1 is a line break, the
        // last heading found is set again to end at that break. For example, spanStart 4 and
        // before 12 give a heading over 4 to 11.
        if (before > start) {
            if (editable[before - 1] == '\n') {
                val span = spans.last()
                val spanStart = editable.getSpanStart(span)
                if (before > spanStart) {
                    editable.removeSpan(span)
                    setSpanSafe(
                        editable, span, spanStart, before - 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        } else {
            // Otherwise a heading whose start is not below its end is removed, and when it does
            // not begin the text the character before it goes too. For example, a span at 10 to 10
            // leads to delete(9, 10).
            val spanStart = editable.getSpanStart(spans.first())
            val spanEnd = editable.getSpanEnd(spans.first())
            if (spanStart >= spanEnd) {
                editable.removeSpan(spans.first())
                if (spanStart > 0) {
                    editable.delete(spanStart - 1, spanEnd)
                }
            }
        }
    }
}
