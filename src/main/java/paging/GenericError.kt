package paging

/** List error state: the page failed to load for any other reason. */
object GenericError
