package paging

/** List error state: the page could not be loaded for lack of a connection. */
object ConnectionError
