package prompts

/** Receives the text of an input dialog (null when the field holds no text). */
typealias TextSubmitAction = (String?) -> Unit
