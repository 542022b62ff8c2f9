package search

/**
 * The fields the users list can be sorted by: [title] in the sort sheet, [key] as the sort_by
 * value. With none chosen the list is sorted by id.
 */
enum class SortOption(val title: String, val key: String) {
    ID("По дате регистрации", "id"),
    NAME("По имени", "username"),
}
