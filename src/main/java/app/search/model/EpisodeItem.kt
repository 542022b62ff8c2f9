package app.search.model

/**
 * The loading footer of the search results.
 */
object EpisodeItem : SearchItem {
    /** The footer itself, as the callers that add it name it. */
    val LOADING: EpisodeItem get() = this
}
