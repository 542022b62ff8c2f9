package app.ui.click

import app.ui.binding.ConfigurableScreenBinding
import app.ui.binding.DialogTextEntryBinding
import app.ui.binding.DialogTextInputBinding
import ru.zenvavo.ui.widgets.input.StyledTextInput

/** The text field of the text-entry dialogs (DelegateClickListener kinds 5, 8 and 9 read it as `input`). */
val ConfigurableScreenBinding.input: StyledTextInput
    get() = inputField as StyledTextInput

val DialogTextEntryBinding.input: StyledTextInput
    get() = editText

val DialogTextInputBinding.input: StyledTextInput
    get() = editText
