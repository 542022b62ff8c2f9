package app.model

/** A horizontal rule. */
object SeparatorFormat : TextFormat
