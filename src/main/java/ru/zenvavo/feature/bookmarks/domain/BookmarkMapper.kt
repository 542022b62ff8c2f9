/*
 * Converts a bookmark DTO into the BookmarkMedia domain model, taking media from the DTO or else
 * from the caller, and turning the last item's creation time from text into epoch milliseconds.
 */
package ru.zenvavo.feature.bookmarks.domain

import java.text.SimpleDateFormat
import java.util.TimeZone
import bookmark.BookmarkMediaDto
import ru.zenvavo.feature.media.data.Media

fun BookmarkMediaDto.toBookmarkMedia(fallbackMedia: Media?): BookmarkMedia {
    // Precondition: when the DTO has no media, fallbackMedia must be non-null, or the !! throws.
    val media = this.media ?: fallbackMedia!!
    val lastItem = this.lastItem?.let { last ->
        val chapter = last.chapter
        val dateString = last.createdAt
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // With the zone set to UTC, the literal Z suffix in the pattern is read as UTC time.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val time = simpleDateFormat.parse(dateString)
        BookmarkMedia.LastItem(chapter, time?.time ?: 0)
    }
    val meta = this.meta
    val content = this.content
    val rating = this.rating
    return BookmarkMedia(
        id,
        status,
        media,
        content,
        lastItem,
        rating,
        meta.itemNumber,
        meta.totalNumber,
        meta.comment,
        meta.notes
    )
}
