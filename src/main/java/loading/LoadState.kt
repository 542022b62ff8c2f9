package loading

/** Load state of a reader page processor: nothing loaded yet, loading, loaded, or failed. */
enum class LoadState {
    EMPTY,
    LOADING,
    LOADED,
    ERROR
}
