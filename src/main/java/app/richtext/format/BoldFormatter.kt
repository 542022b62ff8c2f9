/*
 * Gives ToggleableStyle the bold span, its class and the toolbar style, used on typed text and
 * toggled selections.
 */
package app.richtext.format

import android.graphics.Typeface
import ru.zenvavo.ui.widgets.input.style.BoldSpan
import app.editor.FormatStyle
import ru.zenvavo.ui.widgets.input.StyledTextInput

/** Bold text (a BoldSpan). */
class BoldFormatter(
    editor: StyledTextInput,
    spanClass: Class<*> = BoldSpan::class.java,
    style: FormatStyle = FormatStyle.BOLD
) : ToggleableStyle(editor, spanClass, style) {
    /**
     * A new span on each call, because the split parts of a selection need separate span objects.
     */
    override fun createSpan(): Any = BoldSpan(Typeface.BOLD)
}
