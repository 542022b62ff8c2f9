package app.review.ui

import app.editor.AttachmentCallback
import app.ui.text.RichTextBuilder
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import ru.zenvavo.ui.widgets.input.InputToolbar
import ru.zenvavo.ui.widgets.input.StyledTextInput
import app.editor.FormatStyle
import app.editor.ToolbarButtonState
import java.util.TreeMap

// Setter-call forms of the editor widgets' properties, as the review and comment editors call them.

fun InputToolbar.setHeading(enabled: Boolean) { heading = enabled }

fun InputToolbar.setAligns(enabled: Boolean) { aligns = enabled }

fun InputToolbar.setHorizontalRule(enabled: Boolean) { horizontalRule = enabled }

fun InputToolbar.setImage(enabled: Boolean) { image = enabled }

fun ExtendedTextInput.setCallback(callback: AttachmentCallback?) { this.callback = callback }

fun ExtendedTextInput.setEditorToolbar(toolbar: InputToolbar?) { editorToolbar = toolbar }

fun StyledTextInput.setEditorToolbar(toolbar: InputToolbar?) { editorToolbar = toolbar }

fun ExtendedTextInput.setFormatter(formatter: RichTextBuilder?) { this.formatter = formatter }

/** The toolbar's buttons by format (populateItems fills them). */
val InputToolbar.buttons: TreeMap<FormatStyle, ToolbarButtonState> get() = items
