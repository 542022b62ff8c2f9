package app.sources

import kotlin.Any as CommentItem

/**
 * Lets fetchRemote run as an async job in the shared scope.
 */
class FetchRemoteJob(private val repository: ItemRepository) {
    suspend fun run(): List<CommentItem>? {
        return repository.fetchRemote()
    }
}
