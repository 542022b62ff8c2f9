package app.entity

/** A row of a chapter download queue (chapter_download_queue): one chapter of a queued title. */
abstract class ChapterEntry(
    val rootSlug: String?,
    val contentId: Long,
    val branchId: Long,
    val sourceId: String?,
    val branchName: String?,
    val volume: String?,
    val number: String?,
    val itemNumber: Int,
    var server: String?,
    var readyCount: Int,
    var totalCount: Int,
    var data: String?,
    var readyBytes: Long,
    var totalBytes: Long,
    var error: String?,
    var writeTime: Long,
) {
    var id: Int = 0
    var progress: Int = 0
}
