package paging

/** List error state: the server failed to answer the page request. */
object ServerError
