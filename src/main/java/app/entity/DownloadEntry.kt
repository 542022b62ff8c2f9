package app.entity

/** A row of a title download queue (manga_download_queue): the title, where it is stored and the progress. */
abstract class DownloadEntry {
    var slugUrl: String = ""
    var id: Long = 0
    var name: String = ""
    var cover: String = ""
    var model: String = ""
    var sourceId: String = ""
    var path: String = ""
    var readyBytes: Long = 0
    var totalBytes: Long = 0
    var readyCount: Int = 0
    var totalCount: Int = 0
    var allNetworks: Boolean = false
    var data: String = ""
    var progress: Int = 0
    var updatedAt: Long = 0
}
