package app.reader.adapter2

/** Starts the page list's paging over: the next scroll to its end asks for the comments again. */
fun ReaderScrollListener.release() = reset()
