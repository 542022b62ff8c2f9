package app.richtext.format

import android.text.Editable
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import app.work.data.ThemeAttrs
import ru.zenvavo.ui.widgets.input.StyledTextInput
import spans.ViewReplacementSpan
import util.thread.DimensionUtils

/**
 * Inserts a horizontal rule at the cursor: a line of its own holding one zero-width character
 * drawn as a divider view (the serializer writes such a line as a "horizontalRule" node).
 */
class HorizontalRuleStyle(editor: StyledTextInput) : InputFormatter(editor) {

    override fun onTextChange(editable: Editable, start: Int, end: Int, before: Int, count: Int) {
        // The rule is one character with an exclusive span; deleting it drops the span with it.
    }

    override fun toggle() {
        val editable = editor.text ?: return
        var position = editor.selectionEnd
        if (position < 0) position = editable.length
        // The rule always sits on a line of its own.
        if (position > 0 && editable[position - 1] != '\n') {
            editable.insert(position, "\n")
            position++
        }
        editable.insert(position, "\u200B\n")
        val divider = View(editor.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(1))
            setBackgroundColor(ThemeAttrs.resolveColor(editor.context, android.R.attr.textColorSecondary))
        }
        setSpanSafe(editable, ViewReplacementSpan(divider), position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editor.setSelection(position + 2)
    }
}
