package app.image

/**
 * Load status of one reader page.
 */
enum class PageStatus {
    EMPTY,
    LOADING,
    LOADED,
    SHOWING,
    ERROR
}
