package app.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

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

    /** Where the downloaded files are (set with SUCCEEDED), null otherwise. */
    @JvmField var localPath: String? = null

    /** Where the downloaded files are (the lists' name for [localPath]). */
    val path: String? get() = localPath

    /** The single chapter a download was started for (not a whole title). */
    @JvmField var primary: Boolean = false

    /** Download progress of the item, 0..100, as it changes. */
    val progressFlow = MutableStateFlow(0f)

    private val state = MutableStateFlow(DownloadState.NONE)

    fun downloadState(): DownloadState = state.value

    /** The state as it changes, for the download lists. */
    fun flow(): Flow<DownloadState> = state

    /** The same state flow (the download lists' name for it). */
    val status: StateFlow<DownloadState> get() = state

    // The names the chapter lists and the reader give these values.
    val downloadState: StateFlow<DownloadState> get() = state
    val chapterId: Long get() = id
    val branchId: Long get() = parentId
    val localChapterId: Long get() = parentId
    val projectId: Int get() = progress.toInt()
    val source: String get() = sourceId
    val slug: String get() = rootSlug
    val downloadKey: Long get() = id

    /** The current state (the value the chapter rows wrap into a ChapterDownloadState). */
    fun target(): DownloadState = state.value

    fun setState(state: DownloadState, localPath: String? = null) {
        this.localPath = localPath
        this.state.value = state
    }

    fun updateState(state: DownloadState, localPath: String?) = setState(state, localPath)

    fun setStatus(state: DownloadState, localPath: String?) = setState(state, localPath)

    /** The item's files are on the device. */
    val isDownloaded: Boolean get() = downloadState() == DownloadState.SUCCEEDED

    /** Size of the item in bytes. */
    val size: Long get() = totalBytes

    var downloadedBytes: Long
        get() = readyBytes
        set(value) {
            readyBytes = value
        }

    /** The title's slug. */
    val slugUrl: String get() = rootSlug

    /** The branch (translation) the item is downloaded from: its title. */
    fun branchName(): String = title.orEmpty()

    /** Failed attempts of the item (shown on its row). */
    @JvmField var errorCount: Int = 0

    /** The error text shown under the row, null when none. */
    val description: String? get() = errorMessage

    fun currentSize(): Float = readyBytes.toFloat()

    /** The bytes on the device (the download rows' name for [currentSize]). */
    fun downloadedSize(): Float = currentSize()

    /** When the item was queued or last written (the download rows' name for [writeTime]). */
    val updatedAt: Long get() = writeTime

    fun totalSize(): Float = totalBytes.toFloat()

    fun updateCurrent(bytes: Float) {
        readyBytes = bytes.toLong()
    }

    fun updateTotal(bytes: Float) {
        totalBytes = bytes.toLong()
    }

    fun setPercent(percent: Float) {
        progress = percent
    }

    fun setSpeed(speed: Float) {
        subProgress = speed
    }

    abstract fun getWidth(): Float

    abstract fun getHeight(): Float

    abstract fun setWidth(width: Float)

    abstract fun setHeight(height: Float)

    /** Key of the item in the download queue. */
    abstract fun buildKey(): String
}
