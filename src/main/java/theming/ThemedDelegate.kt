package theming

/**
 * An adapter delegate of the book reader that restyles its rows when the palette changes (the
 * reader's theme listener: the row delegates and the inline image delegate).
 */
typealias ThemedDelegate = app.theme.ThemeChangeListener
