package app.download.dao

/** The download store of one content kind, over its request type [M] and item type [E]. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias IDownloadSyncer<M, E> = DownloadQueue
