package app.results

/**
 * Receives a list loaded for a key.
 */
interface ListResultReceiver {
    fun onListReady(key: String, list: List<*>)
}
