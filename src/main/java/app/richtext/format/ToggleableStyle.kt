package app.richtext.format

import android.text.Editable
import android.text.Spannable
import app.editor.FormatStyle
import ru.zenvavo.ui.widgets.input.StyledTextInput

/**
 * A character style that the toolbar switches on and off (bold, italic, underline, strikethrough,
 * spoiler). While it is on, typed text gets its span; toggling it over a selection styles or
 * unstyles the selection.
 */
abstract class ToggleableStyle(
    editor: StyledTextInput,
    val spanClass: Class<*>,
    val style: FormatStyle
) : InputFormatter(editor) {

    /** Whether the style is on at the cursor. */
    var active: Boolean = false

    var isActive: Boolean
        get() = active
        @JvmName("setIsActive")
        set(value) {
            active = value
        }

    /** A new span of this style. */
    abstract fun createSpan(): Any

    override fun onTextChange(editable: Editable, start: Int, end: Int, before: Int, count: Int) {
        // Only typed text is styled, and only while the style is on.
        if (!active || count <= 0) return
        val from = start
        val to = start + count
        // A span of this style that ends where the new text starts grows over it.
        val adjacent = editable.getSpans(from, from, spanClass).firstOrNull { editable.getSpanEnd(it) == from }
        if (adjacent != null) {
            val spanStart = editable.getSpanStart(adjacent)
            editable.removeSpan(adjacent)
            setSpanSafe(editable, adjacent, spanStart, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            setSpanSafe(editable, createSpan(), from, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    override fun toggle() {
        active = !active
        val editable = editor.text ?: return
        val start = editor.selectionStart
        val end = editor.selectionEnd
        if (start < 0 || start >= end) return
        // The selection loses every span of this style; the parts of them outside it keep it.
        for (span in editable.getSpans(start, end, spanClass)) {
            val spanStart = editable.getSpanStart(span)
            val spanEnd = editable.getSpanEnd(span)
            editable.removeSpan(span)
            if (spanStart < start) setSpanSafe(editable, createSpan(), spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            if (spanEnd > end) setSpanSafe(editable, createSpan(), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        if (active) {
            setSpanSafe(editable, createSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }
}
