package app.search2

/**
 * The fields the teams list can be sorted by: [title] in the sort menu, [sortKey] in the query.
 * The menu preselects ordinal 3, the likes count the query uses when no field is chosen.
 */
enum class DeleteContinuation(val title: String, val sortKey: String) {
    NAME("По названию", "name"),
    CREATED("По дате создания", "created_at"),
    VIEWS("По просмотрам", "views"),
    LIKES("По лайкам", "likes_count"),
}
