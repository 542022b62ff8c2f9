package app.ui.text

import bindings.CommentEditBinding
import ru.zenvavo.ui.widgets.input.StyledTextInput

/** The comment editor's text field under the name LazyInitializer kind 7 (the IME-appeared focus) gives it. */
val CommentEditBinding.input: StyledTextInput
    get() = editText
