/*
 * Builds the download list for one slug by merging freshly fetched entities with those the
 * download manager already holds. Each loadItems run publishes rows to itemsState, caches the
 * download record in source2 and refreshes itemsByHash; a call made while a load is active is
 * dropped, not queued.
 */
package app.menus

import androidx.lifecycle.SavedStateHandle
import api.ContentType
import app.auth2.AppPreferences
import app.download.DownloadRequest as ChapterRecord
import app.download.ChapterDownloadState
import app.download.DownloadManager
import app.download.sync.DownloadSyncerProvider
import app.download.sync.MediaRepositoryProvider
import app.entity.SortableEntity
import app.files.StorageDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import ui.base.BaseViewModel

class DownloadViewModel(
    savedStateHandle: SavedStateHandle,
    val downloadManager: DownloadManager,
    val storageManager: StorageDirs,
    val flowPreferences: AppPreferences,
    val localSourceGetter: MediaRepositoryProvider,
    val syncerGetter: DownloadSyncerProvider,
) : BaseViewModel() {
    /**
     * Keyed by the hash of "id/branch"; values are reused by later loads and updated in place.
     */
    val itemsByHash = HashMap<Int, CommentResult>()
    /**
     * Both keys must be present in the saved state, or construction throws.
     */
    val slug: String = savedStateHandle.get<String>("slug")!!
    val source: String = savedStateHandle.get<String>("source")!!
    /**
     * Starts empty, takes the first sortable entity's order and is not reset between loads, so
     * once "custom" it stays so.
     */
    var sortOrder: String = ""
    val source2 = MutableStateFlow<ChapterRecord?>(null)
    val itemsState = MutableStateFlow<List<DownloadListItem>?>(null)
    val contentType: ContentType by lazy { contentTypeLazy(this, 0) as ContentType }
    val primaryFlow: Any? by lazy { contentTypeLazy(this, 1) }

    init {
        loadItems()
    }

    fun loadItems() {
        val activeJob = currentJob
        if (activeJob != null && activeJob.isActive) return
        currentJob = launchWithLoading(Dispatchers.Default) {
            val downloaded = downloadManager.findDownloader(slug)
            // A mutable copy, so matched entries can be removed without changing the downloader's
            // own list.
            val savedEntities = downloaded?.entities?.toMutableList()
            val entities = withContext(Dispatchers.IO) {
                fetchArticle(this@DownloadViewModel)
            }

            itemsState.value = buildList<DownloadListItem> {
                // With nothing fetched or saved, the list is a single placeholder row, and the
                // record, sort order and itemsByHash are left as they were.
                if (savedEntities.isNullOrEmpty() && entities.isNullOrEmpty()) {
                    add(TextListItem("Здесь ничего нет."))
                    return@buildList
                }

                // The record comes from the downloader first, then the cached source2, and only
                // then from an IO load.
                var record: ChapterRecord? = downloaded?.record ?: source2.value
                if (record == null) {
                    withContext(Dispatchers.IO) {
                        record = loadChapterRecord(this@DownloadViewModel)
                    }
                }
                source2.value = record
                add(ConfigListItem(contentType))

                // Each fetched entity gives one row and one merged entry: its saved match in mode
                // 2, else itself in mode 6. If nothing was fetched, only the settings row is
                // listed.
                val merged = entities?.map { entity ->
                    if (entity is SortableEntity) {
                        // Mixed orders across entities collapse into "custom"
                        if (sortOrder.isNotEmpty() && entity.sortOrder != sortOrder) sortOrder = "custom"
                        // Only the first sortable entity sets the order; for example "asc", "asc",
                        // "desc" ends as "custom".
                        if (sortOrder.isEmpty()) sortOrder = entity.sortOrder
                    }

                    val saved = savedEntities?.firstOrNull { it.matches(entity.id, entity.branchId) }
                    if (saved == null) {
                        add(EntityListItem(entity, 6))
                        entity
                    } else {
                        // A saved entry requires the downloaded record to be present
                        downloaded!!.record!!
                        add(EntityListItem(saved, 2))
                        // Removing the match means a second fetched entity with the same id and
                        // branch is listed as fetched, not matched again.
                        savedEntities!!.remove(saved)
                        saved
                    }
                }

                // Rebuilt only from the merged list, so saved entries with no fetched counterpart
                // get no entry. A row kept by the reload keeps its callback: the rows equal the
                // last load's, so none is bound again to take a new one.
                val kept = HashMap(itemsByHash)
                // Cleared after copying, so keys of entities no longer listed are dropped.
                itemsByHash.clear()
                if (!merged.isNullOrEmpty()) merged.onEach { entity ->
                    val branch = entity.branchId
                    // A branch of -1 means none and keys as 0. For example, id 12 with branch -1
                    // hashes "12/0".
                    val branchOrNull: Long? = if (branch == -1L) null else branch
                    val key: Int = ("" + entity.id + "/" + (branchOrNull ?: 0L)).hashCode()
                    val dlState = ChapterDownloadState(entity.downloadState(), null)
                    val statusValue = entity.index
                    val value = kept[key] ?: CommentResult()
                    value.downloadState = dlState
                    value.index = statusValue
                    value.name = entity.name
                    value.title = entity.title()
                    value.subtitle = entity.subtitle()
                    itemsByHash[key] = value
                }
            }
        }
    }

    /** Reloads the list (the list callbacks' name for [loadItems]). */
    fun reload() = loadItems()
}
