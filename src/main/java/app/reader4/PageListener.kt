package app.reader4

/**
 * The reader fragment seen from its page holders: retry or close after an error, reload, taps.
 */
interface PageListener {
    fun retryFailedPages() {}

    fun onReaderReady() {}

    fun onReaderStarted() {}

    fun onReloadClick() {}

    fun onSingleTap() {}

    fun onRetry() {}

    fun onClose() {}
}
