package app.search

/**
 * What a search looks for. The declaration order is relied on (MediaApi splits catalog results by
 * ordinal: 1 users, 2 teams, 3..6 the person kinds), so keep it. [base] is the search path under
 * /api, [personType] the model name of the person kinds.
 */
enum class SearchType(val base: String, val personType: String) {
    MEDIA("/manga", "manga"),
    USERS("/user", "user"),
    TEAMS("/teams", "team"),
    CHARACTER("/character", "character"),
    PEOPLE("/people", "people"),
    FRANCHISE("/franchise", "franchise"),
    PUBLISHER("/publisher", "publisher")
}
