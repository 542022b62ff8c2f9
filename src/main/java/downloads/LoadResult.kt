package downloads

/**
 * A load's state with its data (the result, or the error).
 */
data class LoadResult(val state: LoadState, val data: Any?)
