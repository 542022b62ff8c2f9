package app.model

/** A place where the text view embeds a view of its own (drawn by a ViewReplacementSpan). */
object ViewFormat : TextFormat
