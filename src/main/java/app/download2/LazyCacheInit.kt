package app.download2

/** Kind 1: whether the downloader's running request was stopped. */
class LazyCacheInit(private val client: ChapterDownloader, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = when (kind) {
        1 -> client.cancelled.get()
        else -> throw IllegalStateException("Unknown kind " + kind)
    }
}
