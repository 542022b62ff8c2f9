package app.reader4

/**
 * Marker the reader hands to the bookmark repository for a local chapter that has no server copy.
 */
object ReaderMessage
