package app.menus

import app.download.dao.DownloadQueue
import app.download.sync.DownloadSyncerProvider

// The names the per-title download screen's code gives the members of its view model.

/** The lazy values of the view model: kind 0 the content type, any other kind the download store of the source. */
fun contentTypeLazy(viewModel: DownloadViewModel, kind: Int): Any? = SourceLookup(viewModel, kind)()

/** The download stores by source. */
val DownloadViewModel.sourceRegistry: DownloadSyncerProvider get() = syncerGetter

fun DownloadSyncerProvider.get(source: String): DownloadQueue = resolveSyncer(source)

/** The download store of this title's source. */
val DownloadViewModel.lazyPrimary: Lazy<DownloadQueue> get() = lazyOf(primaryFlow as DownloadQueue)

val EntityListItem.entry get() = entity

/** The download order of the title's chapters ("custom" when they differ). */
var DownloadViewModel.downloadMode: String
    get() = sortOrder
    set(value) {
        sortOrder = value
    }

val DownloadViewModel.preferences get() = flowPreferences

/** The running load of the list (BaseViewModel's job). */
var DownloadViewModel.currentJob: kotlinx.coroutines.Job?
    get() = job
    set(value) {
        job = value
    }

/** The title's download request of a running downloader. */
val app.download3.DownloadManager.record: app.download.DownloadRequest get() = state

/** The title's stored chapter entries (see [refresh]). */
suspend fun fetchArticle(viewModel: DownloadViewModel) = refresh(viewModel)

/** The title's stored download request. */
suspend fun loadChapterRecord(viewModel: DownloadViewModel): app.download.DownloadRequest? =
    kotlin.jvm.internal.Ref.ObjectRef<Any?>().also { fetchPath(it, viewModel) }.element as app.download.DownloadRequest?

// A chapter entry of the list: its branch and position.
val app.download.DownloadEntity.index: Int
    get() = when (this) {
        is app.chapter.ChapterRecord -> order
        is app.volumes.VolumeEntry -> index
        else -> 0
    }

/** The same chapter in the same branch. */
fun app.download.DownloadEntity.matches(id: Long, branchId: Long): Boolean = this.id == id && parentId == branchId

/** Reloads the title's chapter list (pull to refresh). */
fun DownloadViewModel.refreshSource() = loadItems()

/** The title's download request as last loaded. */
val DownloadViewModel.sourceState get() = source2

/** Where the title's files are stored. */
val app.download.DownloadRequest.storagePath: String get() = path.orEmpty()

/** The content type itself (the options dialog reads it like a state value). */
val api.ContentType.value: api.ContentType get() = this

/** The image server of a queued chapter (the per-title screen's "download mode"). */
val app.chapter.ChapterRecord.sortOrder: String get() = server

/** Download the title over metered networks too (the options dialog's "auto download" switch). */
val app.download.DownloadRequest.autoDownload: Boolean get() = allowMetered

suspend fun app.download.DownloadManager.enqueue(request: app.download.DownloadRequest, allowMetered: Boolean) =
    setAllowMetered(request, allowMetered)

/** New server ([mode]) and/or storage path ([path], null = unchanged) for the title's queue. */
suspend fun app.download.DownloadManager.updateQueue(request: app.download.DownloadRequest, mode: String?, path: String?) =
    updateDownloadOptions(request, mode, path)

/** Deletes the title's downloaded files (before its storage path changes). */
suspend fun DownloadViewModel.removeDownloads(request: app.download.DownloadRequest) =
    app.content.cache.ContentCache.deleteContentDirs(localSourceGetter.repositoryFor(request.source), request.slug)

/** Whether an access token is stored (AuthSession keeps it under "auth"; TokenRefresher reads it the same way). */
fun app.auth2.AppPreferences.isLoggedIn(): Boolean = preferenceStore.stringPreference("auth").value != null

// An entry of the title's download list under the names the row state is filled from.

/** The entry's name (its title). */
val app.download.DownloadEntity.name: String? get() = title

/** The row's title. */
fun app.download.DownloadEntity.title(): String? = title

/** The row's second line: the message of a failed download, null otherwise. */
fun app.download.DownloadEntity.subtitle(): String? = errorMessage

/** The job of the last save of the options sheet (the load job it was launched as). */
val DownloadViewModel.pendingJob: kotlinx.coroutines.Job? get() = currentJob
