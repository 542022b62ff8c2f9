package app.model

/** The parser's name for a rich-text block; the same type as [TextFormat]. */
typealias ContentBlock = TextFormat
