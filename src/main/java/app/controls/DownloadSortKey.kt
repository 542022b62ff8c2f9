package app.controls

/**
 * What the comments of a user's list were posted on: [c] is the value the API takes as
 * `post_type`, [title] the label of the controls sheet; with [d] the list can be narrowed to one
 * title (its `post_id`), whose header row then shows above the list.
 */
enum class DownloadSortKey(@JvmField val c: String, val title: String, @JvmField val d: Boolean) {
    MANGA("manga", "Тайтлы", true),
    CHAPTER("chapter", "Главы", true),
    COLLECTION("collection", "Коллекции", false);

    /** Whether the selected title's header shows (the name LambdaDispatcher reads). */
    val visible: Boolean get() = d

    companion object {
        /** The values in the order of the controls sheet (after its first, unfiltered entry). */
        @JvmField
        val f: List<DownloadSortKey> = entries
    }
}
