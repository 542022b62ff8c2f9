package app.download3

/**
 * How a title's downloader restores its stored entries: [includeFailed] also takes back the
 * entries that failed before (a download the user started by hand), [saved] is the provider's
 * saved flag.
 */
data class DownloadStatusInfo(var includeFailed: Boolean, var saved: Boolean) {
    /** The stored entries are still to be restored when the download runs (set while not running). */
    val restore: Boolean get() = includeFailed
}
