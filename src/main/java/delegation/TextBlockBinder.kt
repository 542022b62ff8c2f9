package delegation

/**
 * The holder set-up of a paragraph row: taps, the font, size, spacing and indent preferences, and
 * the rich-text bind.
 */
typealias TextBlockBinder = app.lifecycle.collect.ReaderViewInitializer
