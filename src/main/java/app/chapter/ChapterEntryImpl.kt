package app.chapter

import app.entity.ChapterEntry

/** The chapter download-queue row the DAO builds from a cursor. */
class ChapterEntryImpl(
    rootSlug: String?,
    contentId: Long,
    branchId: Long,
    sourceId: String?,
    branchName: String?,
    volume: String?,
    number: String?,
    itemNumber: Int,
    server: String?,
    readyCount: Int,
    totalCount: Int,
    data: String?,
    readyBytes: Long,
    totalBytes: Long,
    error: String?,
    writeTime: Long,
) : ChapterEntry(
    rootSlug, contentId, branchId, sourceId, branchName, volume, number, itemNumber, server,
    readyCount, totalCount, data, readyBytes, totalBytes, error, writeTime
)
