/*
 * Wraps the bookmark API and turns its responses into bookmark models. Single-media calls attach
 * the given media to the converted result, while the paged tree call converts each item with no
 * media and rebuilds a Page with the same total and hasMore flag. The class keeps no state of its
 * own, and each call goes straight to the API.
 */
package app.media.continuation

import app.bookmarks.BookmarkApi
import app.download.adapter.DelegateBindingAction
import app.network.ApiException
import app.paging.Page
import app.paging.mapData
import org.json.JSONException
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.feature.bookmarks.data.model.ContentMetadataDto
import ru.zenvavo.feature.bookmarks.domain.toBookmarkMedia
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia
import ru.zenvavo.feature.media.data.Media

class BookmarkRepositoryFacade(val bookmarkService: BookmarkApi) {

    /** The bookmark API itself (the title page's name for [bookmarkService]). */
    val service: BookmarkApi get() = bookmarkService

    /**
     * A null dto throws NullPointerException before the API is called, while a null metadata is
     * passed through as it is.
     */
    suspend fun addBookmark(
        media: Media,
        dto: BookmarkRequestDto?,
        metadata: ContentMetadataDto?
    ): BookmarkMedia =
        bookmarkService
            .addBookmark(media.sourceId, dto!!, metadata)
            .let { it.toBookmarkMedia(media) }

    /** The bookmark of [media] (the reader's name for [removeBookmark], which only fetches). */
    suspend fun getBookmark(media: Media): BookmarkMedia = removeBookmark(media)

    suspend fun getBookmarkTree(
        slug: String,
        folderId: Long,
        filter: Map<String, String>,
        page: Int
    ) =
        bookmarkService.getBookmarks(slug, folderId, filter, page).let { pageResult ->
            Page(
                pageResult.total,
                pageResult.items
                    .map { treeData -> treeData.toBookmarkMedia(null) },
                pageResult.hasMore
            )
        }

    /**
     * Asks the API for the bookmark of media and converts it with that media attached; getBookmark
     * delegates here.
     */
    suspend fun removeBookmark(media: Media): BookmarkMedia =
        bookmarkService
            .getBookmarkForMedia(media)
            .let { it.toBookmarkMedia(media) }

    /**
     * Passes the page arguments straight to the API and maps each page's data with
     * DelegateBindingAction(28).
     */
    suspend fun getBookmarkCount(page: Int, id: Long, slug: String, type: String) =
        bookmarkService.getNotesPage(page, id, slug, type).mapData(DelegateBindingAction(28))
}
