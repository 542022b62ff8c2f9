package app.richtext.format

import android.text.Editable
import android.text.Spannable
import android.text.style.CharacterStyle
import app.editor.FormatStyle
import app.spans.BracketSpan
import app.spans.ToggleSpan
import app.spans.UnderlineLabelSpan
import app.util2.AppUtils
import app.work.data.ThemeAttrs
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.input.StyledTextInput
import spans.RoundedBackgroundSpan

class MarkupFormatter(
    editText: StyledTextInput,
    spanClass: Class<*> = ToggleSpan::class.java,
    style: FormatStyle = FormatStyle.SPOILER,
) : ToggleableStyle(editText, spanClass, style) {
    
    /**
     * Set by beforeTextChange when a deletion starts on a marker; the next collapsed-range
     * onTextChange then deletes the whole block via removeBlock and clears it.
     */
    var pendingRemoval: Boolean = false
    /**
     * Set by insertMarkers before each marker insert; the next onTextChange returns at once and
     * clears it, skipping one callback.
     */
    var keepStyle: Boolean = false
    
    companion object {
        
        /**
         * Styles start..end, joining ToggleSpans touching either end only when the range carries
         * exactly the other character styles of the preceding character. Example: a ToggleSpan
         * over 0..5, no other styles, range 5..6: the left neighbour is that span and none touches
         * 6, so rangeEnd falls back to 5, markup in 0..5 is removed and one span is set over 0..6.
         */
        fun applyStyle(
            markup: MarkupFormatter, editable: Editable, start: Int, end: Int
        ) {
            // A range holding a marker has crossed the block's edge, so the style is switched off
            // instead.
            if (end > 1 && (editable.getSpans(start, end, BracketSpan::class.java).isNotEmpty() || editable.getSpans(start, end, UnderlineLabelSpan::class.java).isNotEmpty())) {
                markup.active = false
                return
            }
            
            // A bracket touching start or a label touching end marks text just outside the block,
            // which is left unstyled.
            if (editable.getSpans(start, start, BracketSpan::class.java).isNotEmpty() || editable.getSpans(end, end, UnderlineLabelSpan::class.java).isNotEmpty()) {
                return
            }
            
            val startedSpan = editable.getSpans(start, start, CharacterStyle::class.java)
            val startedSpanMatched = startedSpan
                .filterIsInstance<ToggleSpan>()
                .firstOrNull()
            val endedSpan = editable.getSpans(end, end, CharacterStyle::class.java)
            val endedSpanMatched = endedSpan.filterIsInstance<ToggleSpan>().firstOrNull()

            // Previous spans
            val previousSpans = editable.getSpans(
                start - 1, start, CharacterStyle::class.java
            )
                .filterNot { it is ToggleSpan || it is RoundedBackgroundSpan }
            val previousSpanCount = previousSpans.size

            // Set when the range carries a style the preceding character lacks, which prevents
            // joining even if the counts match.
            var hasUnknownSpan = false

            // Middle spans
            val middleSpans = editable.getSpans(
                start, end, CharacterStyle::class.java
            ).filterNot { span ->
                span is ToggleSpan || span is RoundedBackgroundSpan
            }

            val middleSpanWithoutGaps = middleSpans.filter { span ->
                if (previousSpans.contains(span)) {
                    return@filter true
                }
                hasUnknownSpan = true
                return@filter false
            }
            
            val middleSpanCount = middleSpanWithoutGaps.size

            val startedSpanStart = editable.getSpanStart(startedSpanMatched)
            val endedSpanEnd = editable.getSpanEnd(endedSpanMatched)

            // Old markup over the merged range is cleared first so the new span replaces it
            // instead of overlapping it.
            if (middleSpanCount == previousSpanCount && hasUnknownSpan.not()) {
                val rangeStart = if (startedSpanStart != -1) startedSpanStart else start
                val rangeEnd = if (endedSpanEnd != -1) {
                    endedSpanEnd
                } else {
                    if (startedSpanStart != -1) {
                        editable.getSpanEnd(startedSpanMatched)
                    } else {
                        end
                    }
                }
                AppUtils.removeSpans(editable, rangeStart, rangeEnd, markup.spanClass)
            }

            // EXCLUSIVE_INCLUSIVE lets text typed at a span's end grow it, but not text typed
            // before its start.
            if (middleSpanCount == previousSpanCount && hasUnknownSpan.not()) {
                when {
                    startedSpanMatched != null && endedSpanMatched != null -> {
                        setSpanSafe(editable, markup.createSpan(), startedSpanStart, endedSpanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    startedSpanMatched != null -> {
                        setSpanSafe(editable, markup.createSpan(), startedSpanStart, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    endedSpanMatched != null -> {
                        setSpanSafe(editable, markup.createSpan(), start, endedSpanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    else -> {
                        setSpanSafe(editable, markup.createSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
            } else {
                setSpanSafe(editable, markup.createSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
    }
    
    /**
     * The replay through onTextChange with before and count zero marks a toggle, not typing; null
     * text or a negative selection skips it but keeps the flipped state.
     */
    override fun toggle() {
        active = !active
        
        val editable = editor.text
        if (editable != null && editor.selectionStart >= 0 && editor.selectionEnd >= 0) {
            onTextChange(
                editable, editor.selectionStart, editor.selectionEnd, 0, 0
            )
        }
    }
    
    /**
     * end and rawEnd are where the new and the replaced text end, so end < rawEnd is a net
     * deletion. Example: start 4, before 1, count 0 gives 4 and 5, one character removed at 4.
     */
    override fun beforeTextChange(editable: Editable, start: Int, before: Int, count: Int) {
        val end = start + count
        val rawEnd = start + before
        
        if (end < rawEnd) {
            if (editable.getSpans(start, start + 1, BracketSpan::class.java)
                .isNotEmpty() || editable.getSpans(start, start + 1, UnderlineLabelSpan::class.java).isNotEmpty()
            ) {
                pendingRemoval = true
                return
            }
        } else if (active) {
            // Typing just after a bracket while active is past the block's end, so the style is
            // switched off.
            if (editable.getSpans(start - 1, start, BracketSpan::class.java)
                .isNotEmpty()
            ) {
                active = false
                return
            }
        }
    }
    
    /**
     * Branches on active, on whether start..end is non-empty, and on before and count both zero, a
     * toggle request.
     */
    override fun onTextChange(editable: Editable, start: Int, end: Int, before: Int, count: Int) {
        if (keepStyle) {
            keepStyle = false
            return
        }
        
        if (active) {
            if (end > start) {
                val spans = editable.getSpans(start, end, spanClass) as Array<ToggleSpan>
                
                // No markup yet: a toggle wraps the selection in markers with a span over all of
                // it, while typed text goes through applyStyle.
                if (spans.firstOrNull() == null) {
                    if (before == 0 && count == 0) {
                        insertMarkers(editable, start, end, before, count, true)
                    } else {
                        applyStyle(this, editable, start, end)
                    }
                } else {
                    val first = spans.first()
                    val spanStart = editable.getSpanStart(first)
                    val spanEnd = editable.getSpanEnd(first)
                    if (spanStart > start || spanEnd < end) {
                        applyStyle(this, editable, start, end)
                    }
                }
            } else {
                if (pendingRemoval) {
                    removeBlock(start, end, editable)
                    pendingRemoval = false
                    return
                }
                
                // Only a toggle on a caret inserts markers here, with no span; realEnd is then the
                // position between them.
                val realEnd = insertMarkers(editable, start, end, before, count, false)
                val check = editable.getSpans(start, realEnd, spanClass) as Array<ToggleSpan>
                
                if (check.isEmpty().not()) {
                    var span: ToggleSpan = check.first()
                    var spanStart: Int = editable.getSpanStart(span)
                    
                    // Keeps the ToggleSpan with the latest start; if it has shrunk to nothing it
                    // is dropped and the style and toolbar button are turned off.
                    check.forEach { rangeToggleSpan ->
                        val rangeStart = editable.getSpanStart(rangeToggleSpan)
                        if (rangeStart > spanStart) {
                            spanStart = rangeStart
                            span = rangeToggleSpan
                        }
                    }
                    
                    if (editable.getSpanStart(span) >= editable.getSpanEnd(span)) {
                        editable.removeSpan(span)
                        editor.updateToolbarButton(style, false)
                        active = false
                    }
                }
                
                // Example: caret 4: the label takes 4..5, realEnd is 5, the bracket takes 5..6 and
                // the caret goes to 5, between them.
                if (before == 0 && count == 0 && start == end) {
                    editor.setSelection(realEnd)
                }
            }
        } else {
            // Style off with a range: the range is cut out of the first ToggleSpan it touches.
            if (end > start) {
                val spans = editable.getSpans(start, end, spanClass) as Array<ToggleSpan>
                
                if (spans.isEmpty()) {
                    return
                }
                
                val first = spans.first()
                val spanStart = editable.getSpanStart(first)
                val spanEnd = editable.getSpanEnd(first)
                
                // A span ending at or before start is re-set to end at start - 1.
                if (start >= spanEnd) {
                    editable.removeSpan(first)
                    setSpanSafe(
                        editable, first, spanStart, start - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                } else if (start == spanStart && end == spanEnd) {
                    editable.removeSpan(first)
                } else if (start > spanStart && end < spanEnd) {
                    editable.removeSpan(first)
                    setSpanSafe(
                        editable, createSpan(), spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    setSpanSafe(
                        editable, createSpan(), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                } else if (start == spanStart && end < spanEnd && end < editable.length) {
                    editable.removeSpan(first)
                    setSpanSafe(
                        editable, createSpan(), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                } else if (start > spanStart && end == spanEnd) {
                    editable.removeSpan(first)
                    setSpanSafe(
                        editable, createSpan(), spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            } else {
                if (pendingRemoval) {
                    removeBlock(start, end, editable)
                    pendingRemoval = false
                    return
                }
                
                val spans = editable.getSpans(start, end, spanClass) as Array<ToggleSpan>
                
                if (spans.isEmpty()) {
                    return
                }
                
                val span = spans.first()
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                
                if (before == 0 && count == 0) {
                    editor.setSelection(spanEnd)
                    editable.removeSpan(span)

                    val rangeStart = spanStart - 1
                    AppUtils.removeSpans(editable, rangeStart, spanEnd, BracketSpan::class.java)

                    var rangeEnd = spanEnd
                    val foundUnderlineSpan = editable.getSpans(
                        spanStart, spanEnd, UnderlineLabelSpan::class.java
                    ).firstOrNull()

                    if (foundUnderlineSpan != null) {
                        val position = editable.getSpanStart(foundUnderlineSpan)
                        editable.removeSpan(foundUnderlineSpan)
                        // getOrNull gives null out of range and null.toString() is "null", so such
                        // an index never matches; each deletion before the end shifts it left,
                        // hence rangeEnd -= 1.
                        if (editable.getOrNull(position).toString() == "\ufffc") {
                            editable.delete(position, position + 1)
                            rangeEnd -= 1
                        }
                    } else {
                        if (editable.getOrNull(rangeStart).toString() == "\ufffc") {
                            editable.delete(rangeStart, spanStart)
                            rangeEnd -= 1
                        }
                    }

                    val lastChar = rangeEnd - 1
                    if (editable.getOrNull(lastChar).toString() == "\ufffc") {
                        editable.delete(lastChar, rangeEnd)
                    }
                }
                
                // Here end <= start, so reactivation below runs only when end < start and the span
                // still has length.
                if (start == end) {
                    return
                }
                
                if (spanStart >= spanEnd) {
                    return
                }
                
                editor.updateToolbarButton(style, true)
                active = true
            }
        }
    }

    override fun createSpan(): Any {
        return ToggleSpan(
            ThemeAttrs.resolveColor(editor.context, R.attr.selectorColor),
            ThemeAttrs.resolveColor(editor.context, R.attr.colorAccent),
            true
        )
    }
    
    /**
     * Bounds are read before the spans are detached, since a detached span reports -1; the text of
     * the first span, markers included when it covers them, is then deleted.
     */
    fun removeBlock(start: Int, end: Int, editable: Editable) {
        val array = editable.getSpans(start, end, ToggleSpan::class.java)
        
        if (array.isEmpty()) {
            return
        }
        
        val span = array.first()
        val spanStart = editable.getSpanStart(span)
        val spanEnd = editable.getSpanEnd(span)
        
        array.forEach { editable.removeSpan(it) }
        editable.delete(spanStart, spanEnd)
        
        active = false
    }

    /**
     * Inserts only for a toggle request; otherwise end comes back unchanged. The label at start
     * shifts the selection right by one, so realEnd = end + 1 takes the bracket. Example:
     * selection 3..7: label 3..4, text 4..8, bracket 8..9, a ToggleSpan over 3..9 when
     * keepNormalSpan is set, and 8 returned.
     */
    fun insertMarkers(
        editable: Editable,
        start: Int,
        end: Int,
        before: Int,
        count: Int,
        keepNormalSpan: Boolean
    ): Int {
        var realEnd = end

        if (before == 0 && count == 0) {
            this.keepStyle = keepNormalSpan
            editable.insert(start, "\ufffc")
            setSpanSafe(
                editable, UnderlineLabelSpan(
                    editor.context.getString(R.string.spoiler_label),
                    ThemeAttrs.resolveColor(editor.context, R.attr.foreground),
                    ThemeAttrs.resolveColor(editor.context, R.attr.colorAccent)
                ), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            realEnd += 1

            this.keepStyle = keepNormalSpan
            editable.insert(realEnd, "\ufffc")
            setSpanSafe(
                editable, BracketSpan(
                    ThemeAttrs.resolveColor(editor.context, R.attr.foreground),
                    ThemeAttrs.resolveColor(editor.context, R.attr.colorAccent), true
                ), realEnd, realEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            if (keepNormalSpan) {
                setSpanSafe(editable, createSpan(), start, realEnd + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return realEnd
    }
}
