/*
 * Handles quote items, each held by a DotBulletSpan, and insertQuote sets one over the caret line
 * after putting a zero-width space at its start. toggle removes the quote on the caret line, or
 * starts one (first trimming the line break off a quote right above), or, when ordered bullet
 * spans fall under the selection, turns them into dot bullet spans. onTextChange follows each
 * edit. After a typed line break it ends the current item and opens the next, or it drops an item
 * left with only its placeholder. Otherwise it removes collapsed quotes together with the
 * character before them, or joins a quote with the one after it through mergeSpans.
 * afterTextChange clears dot bullet spans from the part of an edit past its inserted text.
 */
package app.richtext.format

import android.text.Editable
import android.text.Spanned
import android.text.style.AlignmentSpan
import app.util2.AppUtils
import ru.zenvavo.ui.widgets.input.StyledTextInput
import spans.DotBulletSpan
import spans.OrderedBulletSpan
import spans.RoundedBackgroundSpan

class QuoteStyle(input: StyledTextInput) : InputFormatter(input) {

    companion object {

        /**
         * Joins the quote ending at end with the quotes that start just after it. The following
         * spans are removed, and quote is set again over start to end plus the length they cover.
         */
        private fun mergeSpans(
            editable: Editable,
            quote: DotBulletSpan,
            start: Int,
            end: Int
        ) {
            // Nothing is merged when at most one character lies at or after end.
            if (editable.length <= end + 1) {
                return
            }

            val nSpans = editable.getSpans(
                end,
                end + 1,
                DotBulletSpan::class.java
            )

            if (nSpans.isEmpty()) {
                return
            }

            val nFirst = nSpans.first()
            val nLast = nSpans.last()
            val nStart = editable.getSpanStart(nFirst)
            val nEnd = editable.getSpanEnd(nLast)
            // For example, a quote at 0 to 5 with following dot bullet spans covering 6 to 10
            // gives nLen 4, so quote is set over 0 to 9.
            val nLen = nEnd - nStart

            for (span in nSpans) {
                editable.removeSpan(span)
            }

            // Ordered bullet spans inside the merged range are cleared, so the joined block
            // carries only the quote.
            val orderedSpans = editable.getSpans(
                start, end + nLen,
                OrderedBulletSpan::class.java
            )
            for (span in orderedSpans) {
                editable.removeSpan(span)
            }
            InputFormatter.setSpanSafe(
                editable, quote,
                start, end + nLen,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    override fun toggle() {
        val line = editor.getSelectionLine()
        val lineStart = editor.findLineStart(line)
        val lineEnd = editor.getLineEnd2(line)
        val editable = editor.text
            ?: return

        // Ordered bullet spans under the selection decide the path. With none, the quote on the
        // caret line is toggled, and with some, they are turned into quotes.
        var pgSpans = editable.getSpans(
            editor.selectionStart,
            editor.selectionEnd,
            OrderedBulletSpan::class.java
        )

        if (pgSpans.isEmpty()) {
            val qLnSpans = editable.getSpans(
                lineStart, lineEnd,
                DotBulletSpan::class.java
            )

            if (qLnSpans.isEmpty()) {
                // The range lineStart - 2 to lineStart - 1 probes the end of the line above for a
                // quote.
                val lnAbvSpans = editable.getSpans(
                    lineStart - 2,
                    lineStart - 1,
                    DotBulletSpan::class.java
                )
                if (lnAbvSpans.isEmpty()) {

                    insertQuote()
                } else {
                    // The last quote found there is the one trimmed, and end is the last character
                    // it covers.
                    val sp = lnAbvSpans.getOrNull(lnAbvSpans.size - 1)
                        ?: return
                    val st = editable.getSpanStart(sp)
                    val end = editable.getSpanEnd(sp) - 1

                    // Cut the line break off the span of the line above
                    if (editable[end] == '\n') {
                        editable.removeSpan(sp)
                        setSpanSafe(
                            editable, sp, st, end,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }

                    insertQuote()
                }
            } else {
                // Only the first quote found on the line is removed.
                val qSpan = qLnSpans.first()
                val end = editable.getSpanEnd(qSpan)
                editable.removeSpan(qSpan)
                // Insert and delete a character so the text gets relaid out
                editable.insert(end, "\u200b")
                editable.delete(end, end + 1)
            }
        } else {
            // With a caret and no range, the set grows over the whole run of adjacent ordered
            // items. Each loop probes the two characters just outside the current bounds and stops
            // at the first gap with no ordered span.
            if (editor.selectionStart == editor.selectionEnd) {
                var pgStart = editable.getSpanStart(pgSpans.first())
                var pgEnd = editable.getSpanEnd(pgSpans.last())
                // Extend over the neighbouring list items above and below
                while (true) {
                    val upPgSpans = editable.getSpans(
                        pgStart - 2,
                        pgStart - 1,
                        OrderedBulletSpan::class.java
                    )

                    if (upPgSpans.isNullOrEmpty()) {
                        break
                    } else {
                        pgStart = editable.getSpanStart(upPgSpans.first())
                    }
                }
                while (true) {
                    val dnPgSpans = editable.getSpans(
                        pgEnd + 1,
                        pgEnd + 2,
                        OrderedBulletSpan::class.java
                    )

                    if (dnPgSpans.isNullOrEmpty()) {
                        break
                    } else {
                        pgEnd = editable.getSpanEnd(dnPgSpans.last())
                    }
                }

                // Reading pgSpans again over the grown range means every item of the run is
                // converted below.
                pgSpans = editable.getSpans(
                    pgStart, pgEnd,
                    OrderedBulletSpan::class.java
                )
            }

            // Each ordered span is replaced by a new DotBulletSpan over exactly its own range.
            // With a non-empty selection, only the spans found under it are converted.
            if (pgSpans.isNotEmpty()) {
                for (span in pgSpans) {
                    val pgStart = editable.getSpanStart(span)
                    val pgEnd = editable.getSpanEnd(span)
                    editable.removeSpan(span)
                    setSpanSafe(
                        editable, DotBulletSpan(),
                        pgStart, pgEnd,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        }
    }

    override fun onTextChange(
        editable: Editable,
        start: Int,
        before: Int,
        count: Int,
        addCount: Int
    ) {
        val spans = editable.getSpans(
            start - 1,
            before,
            DotBulletSpan::class.java
        )

        if (spans.isEmpty()) {
            return
        }

        // A line break typed at before - 1 splits the last quote found.
        if (before > start) {
            if (editable[before - 1] == '\n') {
                val last = spans.size - 1

                if (last <= -1) {
                    return
                }

                val span = spans[last]
                val start2 = editable.getSpanStart(span)
                val end2 = editable.getSpanEnd(span)
                val content = editable.subSequence(start2, end2)

                // An item holding only its placeholder and line break is removed
                if (content.length == 2) {
                    editable.removeSpan(span)
                    val orderedSpans = editable.getSpans(
                        start2, end2,
                        RoundedBackgroundSpan::class.java
                    )
                    // With no rounded-background span there the whole item is deleted. Otherwise
                    // one character is deleted and a new placeholder is inserted at start2, so
                    // start2 10 and end2 12 give delete(10, 11) and then an insert at 10.
                    if (orderedSpans.isEmpty()) {
                        editable.delete(start2, end2)
                    } else {
                        val nStart = if (end2 - 1 < start2) {
                            start2
                        } else {
                            end2 - 1
                        }
                        editable.delete(start2, nStart)
                        editable.insert(start2, "\u200b")
                    }
                    return
                }

                // If the break sits at or before the quote's start, a new quote is opened and the
                // old one is left as it is. Otherwise the old quote is first cut to end at before
                // - 1, which stops it just before the break.
                if (before <= start2) {
                    insertQuote()
                } else {
                    editable.removeSpan(span)
                    setSpanSafe(
                        editable, span,
                        start2, before - 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    insertQuote()
                }

            }
        } else {
            // Without a typed line break, the checks use the last quote when several were found
            // and the first one otherwise.
            val startSpan = editable.getSpanStart(spans[0])
            val endSpan = editable.getSpanEnd(spans[0])
            val last = spans[spans.size - 1]

            val start2 = if (spans.size > 1) {
                editable.getSpanStart(last)
            } else {
                startSpan
            }

            val end2 = if (spans.size > 1) {
                editable.getSpanEnd(last)
            } else {
                endSpan
            }

            // A quote whose start is not below its end is removed along with the others found, and
            // text from one character before it up to end2 is deleted. For example, start2 and
            // end2 of 8 give delete(7, 8). An IndexOutOfBoundsException raised here is swallowed.
            if (start2 >= end2) {
                try {
                    for (span in spans) {
                        editable.removeSpan(span)
                    }
                    if (start2 > 0) {
                        editable.delete(start2 - 1, end2)
                    }
                } catch (ignored: IndexOutOfBoundsException) {

                }
            } else {
                // An edit at the quote's start leaves it alone. An edit at its end, with text
                // still following, merges it with the next quote. When the next character is a
                // line break, the merge happens only if an ordered bullet span sits at start.
                if (start == start2) {
                    return
                }
                if (start == end2 && editable.length > start) {
                    if (editable[start] == '\n') {
                        val nSpans = editable.getSpans(
                            start,
                            start,
                            OrderedBulletSpan::class.java
                        )
                        if (nSpans.isNotEmpty()) {
                            mergeSpans(editable, last, start2, end2)
                        }
                    } else {
                        mergeSpans(editable, last, start2, end2)
                    }
                }
            }
        }
    }

    /**
     * Clears dot bullet spans between the end of the inserted text and the end of the replaced
     * text. For example, start 5, before 3 and count 1 clear from 6 to 8.
     */
    override fun afterTextChange(
        editable: Editable,
        start: Int,
        before: Int,
        count: Int
    ) {
        AppUtils.removeSpans(
            editable,
            start + count,
            start + before,
            DotBulletSpan::class.java
        )
    }

    /**
     * The line bounds are read again after the placeholder is inserted. If the line then spans 20
     * to 24 and ends in a line break, fixedEnd is 23 and the quote covers 20 to 23, after
     * AlignmentSpans there are cleared.
     */
    fun insertQuote() {
        val line = editor.getSelectionLine()
        val lineStart = editor.findLineStart(line)
        val editable = editor.text
            ?: return

        // Zero-width placeholder at the start of the line
        editable.insert(lineStart, "\u200b")
        val st = editor.findLineStart(line)
        val end = editor.getLineEnd2(line)

        val fixedEnd = if (end > 0 && editable[end - 1] == '\n') {
            end - 1
        } else {
            end
        }

        // When fixedEnd falls below st no quote is set, though the placeholder stays in the text.
        if (fixedEnd < st) {
            return
        }

        AppUtils.removeSpans(
            editable, st, fixedEnd,
            AlignmentSpan::class.java
        )
        setSpanSafe(
            editable, DotBulletSpan(),
            st, fixedEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
}
