package app.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A downloadable item of a title (a chapter or a volume), a row of a *_chapter_download_queue
 * table. Subclasses hold their own page counts and build the queue key.
 */
abstract class DownloadEntity(
    @JvmField val rootSlug: String,
    @JvmField val id: Long,
    @JvmField val parentId: Long,
    @JvmField val sourceId: String,
    @JvmField val title: String?,
    @JvmField val data: String,
    @JvmField var readyBytes: Long,
    @JvmField var totalBytes: Long,
    @JvmField var errorMessage: String?,
    @JvmField var writeTime: Long
) {
    /** Pages (or parts) already on the device. */
    @JvmField var downloadedCount: Int = 0

    /** Overall progress, 0..100. */
    @JvmField var progress: Float = 0f

    /** Progress of the page (or part) being downloaded, 0..100. */
    @JvmField var subProgress: Float = 0f

    /** Error of the last failed attempt, null otherwise. */
    @JvmField var error: Throwable? = null

    private val state = MutableStateFlow(DownloadState.NONE)

    fun downloadState(): DownloadState = state.value

    /** The state as it changes, for the download lists. */
    fun flow(): Flow<DownloadState> = state

    fun setState(state: DownloadState, error: Throwable? = null) {
        this.error = error
        this.state.value = state
    }

    abstract fun getWidth(): Float

    abstract fun getHeight(): Float

    abstract fun setWidth(width: Float)

    abstract fun setHeight(height: Float)

    /** Key of the item in the download queue. */
    abstract fun buildKey(): String
}
