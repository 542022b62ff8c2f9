package app.listener

/**
 * Receives the download queue's events (refresh requests) and actions (code and payload).
 */
interface DownloadQueueListener {
    fun onEvent(event: Any)

    fun onAction(code: Int, payload: Any?)
}
