package paging

/**
 * A filtered list screen that can reload from scratch or drop its filters (the empty and error rows'
 * actions).
 */
interface LoadStateListener {
    fun clearCatalog()

    fun clearFilters()
}
