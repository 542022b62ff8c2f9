/*
 * Renders quotes as a RoundedBackgroundSpan over whole lines of a StyledTextInput and keeps that
 * span consistent while the user types. toggle applies or removes the quote on the cursor line, or
 * on the lines a selection spans, through applyQuote and removeQuote. Both of these take -1 to
 * mean the current line's bound. onTextChange handles Enter inside a quote: it either extends the
 * quote onto the new line with a zero-width character, or ends or splits the quote. On deletions
 * it removes quotes that have collapsed. skipNextDelete links successive delete callbacks, so the
 * newline this class deletes itself is not handled twice.
 */
package app.richtext.format

import android.text.Editable
import android.text.Spanned
import app.util2.AppUtils
import ru.zenvavo.ui.widgets.input.StyledTextInput
import app.work.data.ThemeAttrs
import spans.DotBulletSpan
import spans.OrderedBulletSpan
import spans.RoundedBackgroundSpan
import util.thread.DimensionUtils

class QuoteWatcher(input: StyledTextInput) : InputFormatter(input) {
    /**
     * Set just before this class deletes a newline, so the callback caused by that delete is
     * skipped once.
     */
    private var skipNextDelete = false

    override fun toggle() {
        val line = editor.getSelectionLine()
        var lineStart = editor.findLineStart(line)
        var lineEnd = editor.getLineEnd2(line)
        val text = editor.text ?: return
        // With a selection, the range runs from the start line's start to the end of the line
        // holding selectionEnd. Any quote inside it makes the toggle remove rather than apply.
        if (editor.selectionStart < editor.selectionEnd) {
            val lineF = editor.getLineForOffset2(editor.selectionEnd)
            val lineEnd2 = editor.getLineEnd2(lineF)
            if (text.getSpans(lineStart, lineEnd2, RoundedBackgroundSpan::class.java).isEmpty()) {
                applyQuote(lineStart, lineEnd2)
            } else {
                removeQuote(lineStart, lineEnd2)
            }
            return
        }
        if (text.getSpans(
                lineStart,
                lineEnd,
                RoundedBackgroundSpan::class.java
            ).isEmpty()
        ) {
            applyQuote(lineStart, lineEnd)
        } else {
            removeQuote(lineStart, lineEnd)
        }
    }


    override fun onTextChange(editable: Editable, start: Int, end: Int, before: Int, count: Int) {
        // Starting at start - 1 also finds a span that ends right where the edit began.
        val existed = editable.getSpans(start - 1, end, RoundedBackgroundSpan::class.java)
        if (existed.isEmpty()) return
        val span = existed.first()
        var spanStart = editable.getSpanStart(span)
        var spanEnd = editable.getSpanEnd(span)
        if (end > start) {
            if (editable.getOrNull(end - 1) == '\n') {
                // Unless the span covers end - 5 and a newline sits there, the zero-width insert
                // below gives the new line content, so the INCLUSIVE span extends onto it.
                if (spanStart > end - 5 || editable.getOrNull(end - 5) != '\n') {
                    // Keeps the new line inside the quote
                    editable.insert(end, "\u200B")
                } else {
                    // If a bullet lies in the last five characters, the Enter is left to bullet
                    // handling.
                    if (editable.getSpans(end - 5, end, DotBulletSpan::class.java).isNotEmpty()) {
                        return
                    }
                    if (editable.getSpans(end - 5, end, OrderedBulletSpan::class.java)
                            .isNotEmpty()
                    ) {
                        return
                    }
                    // An empty line inside the quote ends it
                    val nextSpans = editable.getSpans(end, end + 1, RoundedBackgroundSpan::class.java)
                    // The same span continues past end, so the quote is split. For example, with
                    // spanStart 0, spanEnd 30 and end 12, characters 7..11 are deleted. The quote
                    // becomes 0..7, and a second span is set over 9..26.
                    if (nextSpans.isNotEmpty() && nextSpans.first() == span) {
                        editable.delete(end - 5, end - 1)
                        editable.removeSpan(nextSpans)
                        AppUtils.removeSpans(editable, spanStart, spanEnd, RoundedBackgroundSpan::class.java)
                        setSpanSafe(
                            editable,
                            RoundedBackgroundSpan(
                                ThemeAttrs.resolveColor(editor.context, 2130968863),
                                0,
                                0,
                                DimensionUtils.dpToPx(5.0f)
                            ),
                            spanStart, end - 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        spanEnd -= 4
                        // The shrunken end is clamped so it never passes the text length after the
                        // delete.
                        if (spanEnd > editable.length) spanEnd = editable.length
                        // The second part is only created when its range is not inverted.
                        if (spanEnd >= end - 3) {
                            setSpanSafe(
                                editable,
                                RoundedBackgroundSpan(
                                    ThemeAttrs.resolveColor(editor.context, 2130968863),
                                    0,
                                    0,
                                    DimensionUtils.dpToPx(5.0f)
                                ),
                                end - 3, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    } else {
                        // The quote ends at this line. For example, with spanStart 0, spanEnd 12
                        // and end 12, characters 7..11 are deleted and the quote is re-set to
                        // 0..7.
                        AppUtils.removeSpans(editable, spanStart, spanEnd, RoundedBackgroundSpan::class.java)
                        editable.delete(end - 5, end - 1)
                        spanEnd -= 5
                        setSpanSafe(
                            editable,
                            RoundedBackgroundSpan(
                                ThemeAttrs.resolveColor(editor.context, 2130968863),
                                0,
                                0,
                                DimensionUtils.dpToPx(5.0f)
                            ),
                            spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }
        } else {
            // Deletion path. With overlapping spans, a span within two characters of empty counts
            // as collapsed. A lone span must be fully empty before the current line's quote is
            // removed.
            if (existed.size > 1) {
                if (spanStart >= spanEnd - 2) {
                    removeQuote(-1, -1)
                }
            } else {
                if (spanStart >= spanEnd) {
                    removeQuote(-1, -1)
                }
            }
            // The end > 2 guard keeps the index reads at end - 1 and end - 2 within the text.
            if (end > 2) {
                if (skipNextDelete) {
                    skipNextDelete = false
                } else {
                    // A newline just before the deletion point is removed too. The quote is
                    // dropped first if its span starts within the last two characters.
                    if (editable[end - 1] == '\n') {
                        if (spanStart >= end - 2) {
                            removeQuote(-1, -1)
                        }
                        // The flag is raised before the delete, so the callback that delete
                        // triggers hits the skip branch above.
                        skipNextDelete = true
                        editable.delete(end - 1, end)
                    }
                }
            }
        }
    }

    override fun afterTextChange(editable: Editable, start: Int, end: Int, count: Int) {}

    /**
     * Quotes the range, or the current line when a bound is -1. It returns without change on
     * bulleted lines or where a quote already exists.
     */
    fun applyQuote(start: Int, end: Int) {
        var lineStart = start
        var lineEnd = end
        val line = editor.getSelectionLine()
        if (lineStart == -1) {
            lineStart = editor.findLineStart(line)
        }
        if (lineEnd == -1) {
            lineEnd = editor.getLineEnd2(line)
        }
        val spannable = editor.text ?: return
        if (spannable.getSpans(lineStart, lineEnd, OrderedBulletSpan::class.java).isNotEmpty()) {
            return
        }
        if (spannable.getSpans(lineStart, lineEnd, DotBulletSpan::class.java).isNotEmpty()) {
            return
        }
        // An empty line gets a zero-width character so the span has a length, and both bounds are
        // read again after the shift.
        if (lineStart == lineEnd) {
            spannable.insert(lineStart, "\u200B")
            lineStart = editor.findLineStart(line)
            lineEnd = editor.getLineEnd2(line)
        }
        // This check runs after the insert, so toggling an already-quoted empty line does not add
        // a second span.
        if (spannable.getSpans(lineStart, lineEnd, RoundedBackgroundSpan::class.java).isNotEmpty())
            return
        setSpanSafe(
            spannable,
            RoundedBackgroundSpan(
                ThemeAttrs.resolveColor(editor.context, 2130968863),
                0,
                0,
                DimensionUtils.dpToPx(5.0f)
            ),
            lineStart, lineEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    /**
     * Strips every quote span touching the range and keeps the earlier part of the first one. For
     * example, a span 0..40 with line bounds 20..30 ends up re-set as 0..19. A -1 bound uses the
     * line holding selectionStart.
     */
    fun removeQuote(start: Int, end: Int) {
        val spannable = editor.text ?: return

        val line = editor.getLineForOffset2(editor.selectionStart)
        var lineStart = start
        var lineEnd = end
        if (lineStart == -1) {
            lineStart = editor.findLineStart(line)
        }
        if (lineEnd == -1) {
            lineEnd = editor.getLineEnd2(line)
        }
        val existed = spannable.getSpans(lineStart, lineEnd, RoundedBackgroundSpan::class.java)
        // A value of -1 marks that no quote span was found.
        val aS = if (existed.isEmpty()) -1 else spannable.getSpanStart(existed.first())
        if (spannable.length > 0) {
            // At offset 0 no earlier quoted lines can exist, so removing the spans is enough.
            if (lineStart == 0) {
                AppUtils.removeSpans(spannable, lineStart, lineEnd, RoundedBackgroundSpan::class.java)
                return
            }
            else
                AppUtils.removeSpans(spannable, lineStart - 1, lineEnd, RoundedBackgroundSpan::class.java)

        }
        if (existed.isEmpty()) return
        spannable.removeSpan(existed.first())
        // The first span is restored only if it began before this line, so the lines above stay
        // quoted.
        if (lineStart > aS) {
            setSpanSafe(
                spannable,
                existed.first(),
                aS,
                lineStart - 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
}
