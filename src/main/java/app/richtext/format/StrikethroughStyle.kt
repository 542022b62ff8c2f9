/*
 * A strikethrough variant of ToggleableStyle, using the platform StrikethroughSpan for typed text
 * and toggled selections.
 */
package app.richtext.format

import android.text.style.StrikethroughSpan
import app.editor.FormatStyle
import ru.zenvavo.ui.widgets.input.StyledTextInput

/** Struck-through text. */
class StrikethroughStyle(
    editor: StyledTextInput,
    spanClass: Class<*> = StrikethroughSpan::class.java,
    style: FormatStyle = FormatStyle.STRIKETHROUGH
) : ToggleableStyle(editor, spanClass, style) {
    /**
     * Each call yields a new span object.
     */
    override fun createSpan(): Any = StrikethroughSpan()
}
