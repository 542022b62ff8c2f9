/*
 * Gives ToggleableStyle its italic span, span class and toolbar style, and the base class applies
 * them to typed text and selections.
 */
package app.richtext.format

import android.graphics.Typeface
import ru.zenvavo.ui.widgets.input.style.ItalicSpan
import app.editor.FormatStyle
import ru.zenvavo.ui.widgets.input.StyledTextInput

/** Italic text (an ItalicSpan). */
class ItalicStyle(
    editor: StyledTextInput,
    spanClass: Class<*> = ItalicSpan::class.java,
    style: FormatStyle = FormatStyle.ITALIC
) : ToggleableStyle(editor, spanClass, style) {
    override fun createSpan(): Any = ItalicSpan(Typeface.ITALIC)
}
