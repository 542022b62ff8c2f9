package widget.paging

import ru.zenvavo.ui.widgets.input.ExtendedTextInput

/** Host of a rich-text editor: told which input is focused and when the content changed. */
interface InputViewListener {
    fun setInputView(editorInput: ExtendedTextInput?)

    fun updateSummaryText()
}
