package app.sources

import kotlin.Any as CommentItem

/**
 * Runs loadOrFetch with the force flag captured at creation.
 */
class LoadOrFetchJob(
    private val repository: ItemRepository,
    private val force: Boolean,
) {
    suspend fun run(): List<CommentItem>? {
        return repository.loadOrFetch(force)
    }
}
