package app.download

/**
 * The download request of one title, a row of a *_download_queue table: what is downloaded
 * (slug, model, source), where to (path) and how far it has got.
 */
abstract class DownloadRequest(
    slug: String?,
    @JvmField val id: Long,
    @JvmField val title: String?,
    @JvmField val imageUrl: String?,
    @JvmField val model: String,
    @JvmField val source: String,
    @JvmField val path: String?,
    @JvmField val data: String?,
    @JvmField var updatedAt: Long
) {
    /** The title's slug, the key of the request (slugUrl, never null in the table). */
    @JvmField val slug: String = slug.orEmpty()

    @JvmField var readyBytes: Long = 0L
    @JvmField var totalBytes: Long = 0L
    @JvmField var readyCount: Int = 0
    @JvmField var totalCount: Int = 0

    /** Download over metered networks too, not only over wifi. */
    @JvmField var allowMetered: Boolean = false

    /** Progress, 0..100. */
    @JvmField var progress: Int = 0

    /** File format chosen for the download, null for the default. */
    @JvmField var format: String? = null

    @JvmField var state: DownloadState = DownloadState.NONE

    fun touch(time: Long) {
        updatedAt = time
    }
}
