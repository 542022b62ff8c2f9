package app.reader

/**
 * How the paged reader turns pages: by tapping the screen zones or by swiping.
 */
enum class ReaderSwitchMode {
    CLICK_ZONES,
    SWIPE
}
