package app.models

/**
 * Only updatedAt is mutable; year and writeTime are kept as strings.
 */
class Title(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val slugUrl: String,
    val type: String,
    val model: String,
    val rating: String,
    val source: String,
    var updatedAt: Long,
    val year: String,
    val status: String,
    val writeTime: String
) {
    // The names the search history reads (app/search/LoadHistoryCoroutine): the row's source, update
    // time, and the year and status it stores.
    val sourceId: String get() = source
    val timestamp: Long get() = updatedAt
    val createdAt: String get() = year
    val conversationId: String get() = status
}
