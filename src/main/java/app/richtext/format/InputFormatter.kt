/*
 * Base for formatters that act on a StyledTextInput: subclasses get before, on and after hooks
 * with the changed range and counts, plus toggle() to switch their style at the selection.
 */
package app.richtext.format

import android.text.Editable
import android.text.Spannable
import ru.zenvavo.ui.widgets.input.StyledTextInput

abstract class InputFormatter(
    val editor: StyledTextInput
) {

    open fun beforeTextChange(
        editable: Editable,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    abstract fun onTextChange(
        editable: Editable,
        start: Int,
        end: Int,
        before: Int,
        count: Int
    )

    open fun afterTextChange(
        editable: Editable,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
    
    /**
     * Apply formatter.
     */
    abstract fun toggle()

    companion object {

        @JvmStatic
        fun setSpanSafe(
            spannable: Spannable, span: Any, start: Int, end: Int, flags: Int
        ) {
            // Out-of-range or reversed bounds skip the span instead of letting setSpan throw.
            if (start >= 0 && end <= spannable.length && end >= start) {
                spannable.setSpan(span, start, end, flags)
            }
        }
    }
}
