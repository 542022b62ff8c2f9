/*
 * Comic-flavoured MediaItem2 that adds no fields or behaviour; all seventeen constructor arguments
 * go, in the same order, straight to the abstract base.
 */
package app.content

class ComicItem(
    id: Long,
    name: String,
    imageUrl: String,
    slugUrl: String,
    type: String,
    model: String,
    source: String,
    chapterId: Long,
    progress: Int?,
    hasNew: Boolean,
    updatedAt: Long,
    volume: String,
    number: String,
    groupId: Long?,
    language: String?,
    pages: Int,
    pageCount: Int
) : MediaItem2(id, name, imageUrl, slugUrl, type, model, source, chapterId, progress, hasNew, updatedAt, volume, number, groupId, language, pages, pageCount)
