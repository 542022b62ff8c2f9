package app.download

import kotlinx.coroutines.flow.MutableStateFlow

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
    @JvmField var path: String?,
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

    @JvmField var state: DownloadState = DownloadState.NONE

    /** Downloaded bytes as they change, -1 before the first report. */
    val downloadedBytesFlow = MutableStateFlow(-1f)

    fun touch(time: Long) {
        updatedAt = time
    }

    fun currentState(): DownloadState = state

    fun state(): DownloadState = state

    /** The state as [setState] changes it (the downloads screen's rows follow it). */
    val stateFlow = MutableStateFlow(DownloadState.NONE)

    fun setState(state: DownloadState) {
        this.state = state
        stateFlow.value = state
    }

    fun setStatus(state: DownloadState) = setState(state)

    // The names the download jobs and lists give these fields.
    var completedCount: Int
        get() = readyCount
        set(value) {
            readyCount = value
        }
    var downloadedBytes: Long
        get() = readyBytes
        set(value) {
            readyBytes = value
        }
    val downloadedSize: Long get() = readyBytes
    val totalSize: Long get() = totalBytes
    var total: Int
        get() = totalCount
        set(value) {
            totalCount = value
        }
    var downloaded: Int
        get() = readyCount
        set(value) {
            readyCount = value
        }
    val name: String get() = title.orEmpty()
    val progressFlow: MutableStateFlow<Float> get() = downloadedBytesFlow
    val cover: String? get() = imageUrl
    val coverUrl: String? get() = imageUrl
    val addedAt: Long get() = updatedAt
    val type: String get() = source
    val slugUrl: String get() = slug
    val downloadedCount: Int get() = readyCount
    val url: String get() = data.orEmpty()

    fun displayName(): String = title.orEmpty()

    /** An item of the request was downloaded: its bytes count as done. */
    fun addCompleted(entity: DownloadEntity) {
        readyBytes = (readyBytes + entity.totalBytes).coerceAtMost(totalBytes)
        updateProgress()
    }

    /** An item that had downloaded something was removed: its bytes no longer count. */
    fun onItemReset(entity: DownloadEntity) {
        readyBytes = (readyBytes - entity.readyBytes).coerceAtLeast(0L)
        updateProgress()
    }

    /** The download (re)starts with [entity], the first item not finished. */
    fun start(entity: DownloadEntity) {
        entity.setState(DownloadState.ENQUEUED)
        setState(DownloadState.ENQUEUED)
    }

    private fun updateProgress() {
        progress = if (totalBytes > 0L) (readyBytes * 100 / totalBytes).toInt().coerceIn(0, 100) else 0
        downloadedBytesFlow.value = readyBytes.toFloat()
    }
}
