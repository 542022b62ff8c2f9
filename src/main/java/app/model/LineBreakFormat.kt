package app.model

/** A hard line break. */
object LineBreakFormat : TextFormat
