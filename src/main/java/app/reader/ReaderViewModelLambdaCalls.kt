package app.reader

import app.reader4.ReaderViewModel

/**
 * Whether the reader's chapter list lets chapters be selected (for deleting downloads): only for
 * a title read from the device, as the title page's chapter list passes hasLocalVersion().
 */
val ReaderViewModel.compactMode: Boolean get() = isLocal
