package downloads

/**
 * State of a load an observer follows.
 */
enum class LoadState {
    LOADING,
    SUCCESS,
    ERROR
}
