package app.controls

/**
 * What the comments of a user's list were posted on: [apiValue] is the value the API takes as
 * `post_type`, [title] the label of the controls sheet; with [hasTitle] the list can be narrowed to one
 * title (its `post_id`), whose header row then shows above the list.
 */
enum class DownloadSortKey(@JvmField val apiValue: String, val title: String, @JvmField val hasTitle: Boolean) {
    MANGA("manga", "Тайтлы", true),
    CHAPTER("chapter", "Главы", true),
    COLLECTION("collection", "Коллекции", false);

    /** Whether the selected title's header shows (the name LambdaDispatcher reads). */
    val visible: Boolean get() = hasTitle

    companion object {
        /** The values in the order of the controls sheet (after its first, unfiltered entry). */
        @JvmField
        val sheetEntries: List<DownloadSortKey> = entries
    }
}
