package app.downloads

/**
 * A row of download_queue: one file being downloaded for a title ([rootSlug], [rootId]) from
 * [url], with its progress in bytes.
 */
data class DownloadEntity(
    @JvmField val rootSlug: String?,
    @JvmField val rootId: Int,
    @JvmField val url: String?,
    @JvmField val name: String?,
    @JvmField val id: Int,
    @JvmField var readyBytes: Long,
    @JvmField var totalBytes: Long
) {
    /** The bytes already written (the file writers' name for [readyBytes]). */
    var bytesDownloaded: Long
        get() = readyBytes
        set(value) {
            readyBytes = value
        }
}
