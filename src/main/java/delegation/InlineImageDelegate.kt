package delegation

/** The image rows of a book chapter (image loader, reader preferences, taps, owner, width, theme). */
internal typealias InlineImageDelegate = app.lifecycle.collect.ImageAdapterDelegate
