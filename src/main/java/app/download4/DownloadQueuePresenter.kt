/*
 * Builds the list shown on the downloads screen from three sources: requests running in the
 * download manager's active queue, requests stored in the manga and book queue tables, and local
 * titles from the two chapter repositories. refresh loads the local titles into statusFlow and
 * then calls restartQueueJob. restartQueueJob reads statusFlow, the search query and the sort
 * settings, and publishes the result to displayItems. A changed search query triggers another
 * rebuild, and each rebuild cancels the previous one through currentJob. downloadInfoMap is filled
 * from the active queue during a rebuild.
 */
package app.download4

import ui.base.BaseViewModel
import app.download.DownloadManager
import app.download.DownloadState
import app.download.DownloadRequest
import info.DownloadInfo
import items.AdapterItem
import items.LoadingItem
import items.MessageItem
import app.download.adapter.NamedIndexItem
import items.TitleItem
import app.download.adapter.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import app.auth2.AppPreferences
import ru.zenvavo.client.db.LibDatabase
import app.notice.SortOrder
import app.content.cache.ChapterRepository
import app.content.cache.ChapterSource
import app.download.sync.DownloadSyncerProvider
import title.LocalTitle
import utils.orderQueue

class DownloadQueuePresenter(
    private val mangaLocalSource: ChapterRepository,
    private val bookLocalSource: ChapterSource,
    private val syncerGetter: DownloadSyncerProvider,
    private val db: LibDatabase,
    val flowPreferences: AppPreferences,
    val downloadManager: DownloadManager,
) : BaseViewModel() {
    /**
     * Rebuilds only when the query actually changes; a null query clears the filter, and this
     * rebuild passes no completion callback.
     */
    fun setSearchQuery(query: String?) {
        if (searchQueryPref.value != query) {
            searchQueryPref.set(query, true)
            restartQueueJob(null)
        }
    }

    /**
     * Local titles from the last refresh, or null when none were found; restartQueueJob reads this
     * value instead of reloading from the repositories.
     */
    val statusFlow = MutableStateFlow<List<LocalTitle>?>(null)
    /**
     * Starts as a single LoadingItem, so the screen shows a loading row until the first rebuild
     * replaces the whole list.
     */
    val displayItems = MutableStateFlow<List<AdapterItem>>(
        listOf(LoadingItem)
    )
    /**
     * Sort key and order are read once from the preference store at construction, defaulting to
     * DATE and DESCENDING.
     */
    val sortModePref = ValueHolder(
        flowPreferences.preferenceStore.getEnum("downloads_sort_by", { DownloadSortKey.valueOf(it) }, DownloadSortKey.DATE).get()
    )
    val listOrderPref = ValueHolder(
        flowPreferences.preferenceStore.getEnum("downloads_list_by", { SortOrder.valueOf(it) }, SortOrder.DESCENDING).get()
    )
    /**
     * Does nothing while the previous enqueue job is still active; otherwise it keeps the job
     * returned by the source manager in queueJob.
     */
    fun startDownload(slug: String, source: String) {
        val job = queueJob
        if (job != null && job.isActive)
        {
            return
        }
        queueJob = downloadManager.getSourceManager(source).enqueue(slug)
    }

    /** Cancels the download of [slug] (on the manager's scope, as the notification's Cancel does). */
    fun cancelDownload(slug: String, source: String) =
        downloadManager.scope.launch { downloadManager.cancelDownload(slug) }

    var queueJob: Job? = null
    private var currentJob: Job? = null
    /**
     * Manga titles come before book titles; a null result from either repository is skipped, so
     * the list may be empty.
     */
    suspend fun loadAllDownloads() : List<LocalTitle> {
        val downloads = buildList {
            mangaLocalSource.getAll()?.let { addAll(it) }
            bookLocalSource.getAll()?.let { addAll(it) }
        }
        return downloads
    }

    /**
     * Merges both queue tables and orders them by addedAt ascending, so the oldest stored request
     * comes first; ties keep manga before book because sortedBy is stable.
     */
    suspend fun loadQueueSnapshot(): List<DownloadRequest> {
        val downloads = buildList {
            db.mangaDownloadQueueDao().getAll()?.let { addAll(it) }
            db.bookDownloadQueueDao().getAll()?.let { addAll(it) }
        }
        return downloads.sortedBy { it.addedAt }
    }

    /**
     * Keyed by the hash of the request id, and TreeMap keeps the entries in ascending key order.
     */
    val downloadInfoMap = java.util.TreeMap<Int, DownloadInfo>()
    suspend fun sortDownloads(
        downloads: List<TitleItem>,
    ): List<TitleItem> {
        return when (sortModePref.value) {
            // Negating the comparison gives newest-first for DESCENDING; equal timestamps keep
            // their input order in both directions.
            DownloadSortKey.DATE -> downloads.sortedWith { first, second ->
                val result = first.title.info.downloadedAt.compareTo(second.title.info.downloadedAt)
                if (listOrderPref.value == SortOrder.DESCENDING) -result else result
            }
            // Sorted ascending and then reversed, so for DESCENDING, titles with equal names also
            // come out in reversed input order.
            DownloadSortKey.NAME -> if (listOrderPref.value == SortOrder.DESCENDING) {
                downloads.sortedBy { it.title.info.name }.reversed()
            } else {
                downloads.sortedBy { it.title.info.name }
            }
            DownloadSortKey.HISTORY -> {
                // History entries come newest first
                val history = db.mangaHistoryDao().getAllByWriteTime()
                // A title's key is its index in the history list, with the newest at 0; a title
                // missing from history gets -1. Example: history [b, a] and titles a, b, c give
                // indices 1, 0 and -1, so DESCENDING yields c, b, a.
                downloads.sortedWith { first, second ->
                    val firstIndex = history.indexOfFirst { it.slug == first.title.info.slug }
                    val secondIndex = history.indexOfFirst { it.slug == second.title.info.slug }
                    val result = firstIndex.compareTo(secondIndex)
                    if (listOrderPref.value == SortOrder.DESCENDING) result else -result
                }
            }
            else -> downloads
        }
    }

    fun restartQueueJob(onFinished: (() -> Unit)?) {
        // If a rebuild is still running, it is cancelled and a new one starts for this request.
        currentJob?.cancel(null)
        // The list is built in locals and assigned to displayItems once at the end, so the screen
        // never receives a half-built list.
        launchScoped(Dispatchers.IO) {
            val items = displayItems
            val output = buildList<AdapterItem> {
                val all = buildList<AdapterItem> {
                    val queue = loadQueueSnapshot()
                    // An empty snapshot becomes null, so later checks treat "nothing running" as
                    // the single null case; orderQueue only sees a non-empty snapshot.
                    val active = downloadManager.activeQueue.snapshot().ifEmpty { null }?.let { orderQueue(it) }
                    if (!active.isNullOrEmpty() || queue.isNotEmpty()) {
                        add(NamedIndexItem(
                            "Очередь",
                            -1,
                        ))
                        if (active != null) {
                            addAll(active.map { ViewState(it.request) })
                            // The map is cleared only when something is running; with an empty
                            // active queue it keeps the entries from the previous rebuild.
                            downloadInfoMap.clear()
                            for (item in active) {
                                val request = item.request
                                val info = DownloadInfo()
                                info.name = request.displayName()
                                info.cover = request.cover
                                info.total = request.total
                                info.progress = request.progress
                                downloadInfoMap[request.id.hashCode()] = info
                            }
                        }
                        // Stored requests that are not running yet
                        for (request in queue) {
                            // Stored requests that are already shown as running are skipped,
                            // matched by id.
                            if (active?.firstOrNull { it.request.id == request.id } == null) {
                                val chapters = syncerGetter.getSyncer(request.type).getChapters(request.slug)
                                val downloaded = chapters?.filter { !it.path.isNullOrEmpty() }
                                val size = downloaded?.size ?: 0
                                // FAILED when every chapter has a non-empty path, including when
                                // the syncer returns no chapters (0 >= 0); otherwise PAUSED.
                                // Example: 3 of 5 chapters saved gives size 3 and PAUSED.
                                request.setState(if (size >= (chapters?.size ?: 0)) DownloadState.FAILED else DownloadState.PAUSED)
                                downloaded?.firstOrNull()
                                add(ViewState(request, size))
                            }
                        }
                    }
                    // Local titles that are neither running nor queued
                    val titles = buildList {
                        val localTitles = statusFlow.value
                        if (localTitles != null) {
                            for (title in localTitles) {
                                // Local titles are matched by slug against both running and stored
                                // requests.
                                if (active?.firstOrNull { title.info.slug == it.request.slug } == null &&
                                    queue.firstOrNull { title.info.slug == it.slug } == null
                                ) {
                                    add(TitleItem(title))
                                }
                            }
                        }
                    }
                    val sorted = sortDownloads(titles)
                    // The downloaded-titles header is added only when the queue header was added
                    // before it.
                    if (sorted.isNotEmpty() && (!active.isNullOrEmpty() || queue.isNotEmpty())) {
                        add(NamedIndexItem("Загруженное", 1))
                    }
                    addAll(sorted)
                }
                val query = searchQueryPref.value
                if (!query.isNullOrEmpty()) {
                    // While a query is set, only TitleItems are kept, so headers and queue rows
                    // disappear from the list.
                    val found = all.filter {
                        it is TitleItem && it.title.info.name.contains(searchQueryPref.value!!, ignoreCase = true)
                    }
                    if (found.isEmpty()) {
                        add(MessageItem("Ничего не найдено"))
                    } else {
                        addAll(found)
                    }
                } else if (all.isEmpty()) {
                    add(MessageItem("Нет загруженных тайтлов"))
                } else {
                    addAll(all)
                }
            }
            items.value = output
        }.also { this.currentJob = it }.invokeOnCompletion {

            // Runs when the job completes, and also when a newer rebuild cancels it, so the
            // callback can fire without this rebuild having published anything.
            onFinished?.invoke()
        }
    }

    private val searchQueryPref = ValueHolder<String?>()

    /** The library search of the downloads screen (AppSetIdManager's name for [setSearchQuery]). */
    fun search(query: String?) = setSearchQuery(query)

    /** A download was added to the queue (its slug): the screen rebuilds the list and scrolls up. */
    val updateEvent = androidx.lifecycle.MutableLiveData<Any?>()

    /** A download left the queue (its slug): the screen rebuilds the list. */
    val removeEvent = androidx.lifecycle.MutableLiveData<Any?>()

    /**
     * Loads once on construction; this block runs after every property above it is initialized,
     * searchQueryPref included.
     */
    init {
        refresh()
    }

    /**
     * Stores the local titles, turning an empty result into null, and then starts a rebuild that
     * carries onFinished.
     */
    fun refresh(onFinished: (() -> Unit)? = null) {
        launchWithLoading(Dispatchers.Default) {
            val titles = statusFlow
            titles.value = loadAllDownloads().ifEmpty { null }?.toMutableList()
            restartQueueJob(onFinished)
        }
    }
}
