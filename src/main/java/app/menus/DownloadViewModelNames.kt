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
