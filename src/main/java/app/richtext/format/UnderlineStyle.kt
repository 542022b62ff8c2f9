/*
 * An underline variant of ToggleableStyle backed by the platform UnderlineSpan, which the base
 * class adds and splits.
 */
package app.richtext.format

import android.text.style.UnderlineSpan
import app.editor.FormatStyle
import ru.zenvavo.ui.widgets.input.StyledTextInput

/** Underlined text. */
class UnderlineStyle(
    editor: StyledTextInput,
    spanClass: Class<*> = UnderlineSpan::class.java,
    style: FormatStyle = FormatStyle.UNDERLINE
) : ToggleableStyle(editor, spanClass, style) {
    override fun createSpan(): Any = UnderlineSpan()
}
