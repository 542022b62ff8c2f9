package app.notice

import ru.zenvavo.R

/**
 * Sort direction of the lists and catalog; sortType is the value the API takes as `sort_type`.
 */
enum class SortOrder(val titleRes: Int, private val apiKey: String) {
    DESCENDING(R.string.des, "desc"),
    ASCENDING(R.string.asc, "asc");

    val labelResId: Int get() = titleRes

    val apiValue: String get() = apiKey

    fun getSortType(): String = apiKey
}
