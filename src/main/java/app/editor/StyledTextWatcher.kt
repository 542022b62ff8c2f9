/*
 * Forwards each edit of a StyledTextInput to every one of its tagStyles. Before the edit, it calls
 * beforeTextChange and, for multi-character replacements, also afterTextChange. After the edit, it
 * calls onTextChange with the new range. State passes between callbacks: beforeTextChanged sets
 * multiCharInsert for the onTextChanged that follows, and suppressNext skips both callbacks of one
 * edit.
 */
package app.editor

import android.text.Editable
import android.text.TextWatcher
import app.richtext.format.ToggleableStyle
import ru.zenvavo.ui.widgets.input.StyledTextInput

internal class StyledTextWatcher(val editor: StyledTextInput) : TextWatcher {
    var selectionStart = 0
    var selectionEnd = 0
    var multiCharInsert = false
    /**
     * Set from outside to skip one edit. Only onTextChanged clears it, so the beforeTextChanged of
     * that same edit is skipped too.
     */
    var suppressNext = false
    override fun beforeTextChanged(chars: CharSequence?, offset: Int, lengthBefore: Int, lengthAfter: Int) {
        if (suppressNext) {
            return
        }

        // Let every style see the text before it changes
        for (style in editor.tagStyles) {
            style.beforeTextChange(editor.text!!, offset, lengthBefore, lengthAfter)
        }

        // More than one character is replaced by fewer ones
        multiCharInsert = lengthBefore > 1 && lengthBefore > lengthAfter
        if (multiCharInsert && editor.text != null) {
            for (style in editor.tagStyles) {
                style.afterTextChange(editor.text!!, offset, lengthBefore, lengthAfter)
            }
        }
    }

    override fun onTextChanged(chars: CharSequence?, offsetStart: Int, lengthBefore: Int, count: Int) {
        if (suppressNext) {
            suppressNext = false
            return
        }
        // Empty text, and changes that neither remove nor add characters, reach no style.
        if (chars == null
            || chars.isEmpty()
            || count == 0 && lengthBefore == 0
        ) return
        // Edits made while the editor lacks focus reach no style.
        if (!editor.hasFocus()) {
            return
        }
        selectionStart = offsetStart
        // The range covers the newly inserted text; an offset of 10 with a count of 3 gives 10 to
        // 13.
        selectionEnd = offsetStart + count

        if (editor.text != null) {
            for (style in editor.tagStyles) {
                // After such a removal only toggleable styles are updated
                if (multiCharInsert && style !is ToggleableStyle) {
                    continue
                }
                // A style that throws is logged and skipped, so the remaining styles still see the
                // change.
                try {
                    style.onTextChange(editor.text!!, selectionStart, selectionEnd, lengthBefore, count)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * All of the work happens in the two earlier callbacks.
     */
    override fun afterTextChanged(editable: Editable?) {}
}
