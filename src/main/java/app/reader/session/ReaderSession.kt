package app.reader.session

/**
 * A reading session of the reader: when it started, for the reading history.
 */
class ReaderSession(val startedAt: Long = System.currentTimeMillis())
