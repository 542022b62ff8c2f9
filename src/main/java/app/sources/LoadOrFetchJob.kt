package app.sources


/**
 * Wraps loadOrFetch and its force flag for refresh's async job.
 */
class LoadOrFetchJob(
    private val repository: ItemRepository,
    private val force: Boolean,
) {
    suspend fun run(): List<Any>? {
        return repository.loadOrFetch(force)
    }
}
