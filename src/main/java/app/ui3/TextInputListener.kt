package app.ui3

import ru.zenvavo.ui.widgets.input.ExtendedTextInput

/**
 * An editor screen told which rich-text field has the focus and at which block position it sits.
 */
interface TextInputListener {
    fun setTextInput(textInput: ExtendedTextInput?)

    fun setPosition(position: Int)

    /** The caret [index] and [offset] the picked images go to. */
    fun setOffsets(index: Int, offset: Int) {}
}
