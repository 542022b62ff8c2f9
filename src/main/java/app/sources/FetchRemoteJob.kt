package app.sources


/**
 * Wraps fetchRemote so refresh can run it as an async job.
 */
class FetchRemoteJob(private val repository: ItemRepository) {
    suspend fun run(): List<Any>? {
        return repository.fetchRemote()
    }
}
