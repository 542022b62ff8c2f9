package app.stats2

import app.events.RefreshDownloadsEvent

/** The events the storage screen sends to other screens. */
object EventType {
    /** The downloads were cleared: the downloads screen ("downloads" tag) reloads its list. */
    val DownloadData = RefreshDownloadsEvent
}
