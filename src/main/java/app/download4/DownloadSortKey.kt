package app.download4

/**
 * Sort order of the saved titles on the downloads screen; [label] is its menu text. DATE, the
 * default, is the second entry.
 */
enum class DownloadSortKey(val label: String) {
    NAME("По названию"),
    DATE("По дате загрузки"),
    HISTORY("По истории чтения")
}
