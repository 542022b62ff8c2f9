package ru.zenvavo.ui.widgets.input

import app.model.TextFormat
import app.ui.text.RichTextBuilder

/* The names the rich-text input calls its text blocks by. */

/** Sets the input the text block belongs to. */
fun StyledTextInput.setEditTextFormatting(input: ExtendedTextInput?) {
    editTextFormatting = input
}

/** Shows [formats] as the block's text, built by [formatter]. */
fun StyledTextInput.applyFormats(formats: List<TextFormat>?, formatter: RichTextBuilder) = setFormats(formats, formatter)
