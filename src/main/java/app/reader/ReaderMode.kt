package app.reader

/**
 * How the manga reader lays out pages: a horizontal pager in either direction, a vertical pager,
 * or the webtoon list.
 */
enum class ReaderMode {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    VERTICAL,
    WEBTOON;

    companion object {
        /** The modes in the order of the settings' toggle buttons. */
        val modes: List<ReaderMode> = listOf(LEFT_TO_RIGHT, RIGHT_TO_LEFT, VERTICAL, WEBTOON)
    }
}
