/*
 * Wraps the bookmark, note and folder endpoints behind suspend functions: each one builds a JSON
 * body or a query URL, hands it to the shared ApiClient with the caller's token, and turns the
 * reply into DTOs or a Toast. Every reply is read from its "data" member. A null reply or a
 * missing "data" ends in EmptyResponseException, except in getFolders, which returns null instead.
 * Most write calls first screen "data" with checkForErrors; folder writes also treat a "toast"
 * object as a failure, while the other writes return that toast as their result. List calls wrap
 * the parsed items in a BookmarkPage whose total and hasMore come from PaginationUtils reading the
 * same response, and the class keeps no state beyond the client.
 */
package app.bookmarks

import network.ApiClient
import app.errors.ApiException
import app.errors.EmptyResponseException
import app.notes.dto.NoteDto
import app.notes.dto.NoteResponse
import app.notes.dto.SaveNotesRequestDto
import app.pagination.PaginationUtils
import app.paging.BookmarkPage
import bookmark.BookmarkMediaDto
import app.ui.view.ViewFinder
import app.urls.UrlUtils
import app.util6.CommonUtils
import chapter.ChapterJson
import org.json.JSONArray
import org.json.JSONObject
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.model.Toast
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.feature.bookmarks.data.model.ContentMetadataDto
import ru.zenvavo.feature.media.data.Media

class BookmarkApi(private val client: ApiClient) {
    companion object {
        // Throws if the first field of the object holds an array of error messages.
        @JvmStatic
        fun checkForErrors(json: JSONObject) {
            // Only the first key the iterator yields is examined, so an object whose first field
            // is a string or an object passes even if a later field is an array. An empty array in
            // that first field makes getString(0) throw JSONException rather than ApiException.
            val keys = json.keys()
            if (keys.hasNext()) {
                val key = keys.next()
                val value = json.optJSONArray(key)
                if (value != null) {
                    throw ApiException(
                        Toast.CREATOR.fromMessage(
                            value.getString(0)
                        )
                    )
                }
            }
        }
    }

    suspend fun addBookmark(
        token: String,
        bookmark: BookmarkRequestDto,
        metadata: ContentMetadataDto?
    ): BookmarkMediaDto {
        val payload = bookmark.toJson().apply {
            // When metadata is given it must be the Chapter subtype, because it is cast before
            // being serialised. It is added under "meta" beside the bookmark's own fields.
            metadata?.let { put("meta", (it as ContentMetadataDto.Chapter).toJson()) }
        }

        val response = client.requestUrl(
            url = "/api/bookmarks",
            payload = payload.toString(),
            params = token
        ) ?: throw EmptyResponseException()

        // This reply is not passed to checkForErrors: a "data" member that is missing or not an
        // object is reported only as EmptyResponseException.
        return response.optJSONObject("data")
            ?.let(ViewFinder::parseMediaItem)
            ?: throw EmptyResponseException()
    }

    suspend fun getBookmarks(
        token: String,
        userId: Long,
        filters: Map<String, String>,
        page: Int
    ): BookmarkPage<BookmarkMediaDto> {
        // The user id and page are written straight into the query string, and the filters are
        // handed to UrlUtils together with it; for userId 42 and page 2 the base is
        // /bookmarks?user_id=42&page=2.
        val url = "/bookmarks?user_id=$userId&page=$page"
        val response = client.fetchObject(UrlUtils.buildUrlWithParams(url, filters), token) ?: throw EmptyResponseException()

        // A missing "data" array is an error, whereas an empty one yields an empty page whose
        // total and hasMore are still read from the response.
        val data = response.optJSONArray("data") ?: throw EmptyResponseException()

        val bookmarks = if (data.length() <= 0) {
            emptyList()
        } else {
            List(data.length()) { index ->
                ViewFinder.parseMediaItem(data.getJSONObject(index))
            }
        }
        return BookmarkPage(
            total = PaginationUtils.getPageCount(response),
            items = bookmarks,
            hasMore = PaginationUtils.hasNextPage(response)
        )
    }

    suspend fun getBookmarkForMedia(media: Media): BookmarkMediaDto {
        val url = "/${media.model}/${media.slugUrl}/bookmark"
        // media.sourceId is passed in the argument slot that the other calls fill with the token.
        val response = client.fetchObject(url, media.sourceId) ?: throw EmptyResponseException()
        val data = response.optJSONObject("data") ?: throw EmptyResponseException()
        return ViewFinder.parseMediaItem(data)
    }

    suspend fun getBookmarkNotes(
        token: String,
        id: String
    ): NoteResponse {
        val response = client.fetchObject("/bookmarks/note$id", token)

        // A null response or a missing "data" object both fall through to the trailing
        // EmptyResponseException. A missing "notes" array instead raises ApiException with a fixed
        // message.
        return response?.optJSONObject("data")?.run {
            val notes = optJSONArray("notes") ?: throw ApiException(
                Toast.CREATOR.fromMessage("`notes` is empty")
            )

            val notesList = if (notes.length() <= 0) emptyList() else List(notes.length()) { index ->
                notes.getJSONObject(index).run {
                    // Each note needs string fields "position" and "text". If either is absent,
                    // getString throws JSONException, which aborts the whole call rather than
                    // skipping that note.
                    val position = getString("position")
                    val text = getString("text")
                    NoteDto(
                        position = position,
                        text = text
                    )
                }
            }

            // The "id" and "item" fields are required too, since getLong and getJSONObject throw
            // when they are absent; "item" is parsed as chapter JSON.
            NoteResponse(
                id = getLong("id"),
                content = getJSONObject("item").let { ChapterJson.fromJson(it) },
                notes = notesList
            )
        } ?: throw EmptyResponseException()
    }

    suspend fun getNotesPage(
        page: Int,
        bookmarkId: Long,
        token: String,
        type: String
    ): BookmarkPage<NoteResponse> {
        // The values mix Long, String and Int types and are handed to UrlUtils.buildUrlWithParams
        // together with the endpoint.
        val filters = mapOf(
            "bookmark_id" to bookmarkId,
            "bookmark_type" to type,
            "page" to page
        )

        val endpoint = "/bookmarks/note"
        val response = client.fetchObject(UrlUtils.buildUrlWithParams(endpoint, filters), token) ?: throw EmptyResponseException()

        val items = response.optJSONArray("data") ?: throw EmptyResponseException()

        val notes = if (items.length() > 0) {
            List(items.length()) { index ->
                items.optJSONObject(index)?.run {
                    optJSONArray("notes")?.let { notesArray ->
                        val notesList = if (notesArray.length() <= 0) emptyList()
                        else List(notesArray.length()) { i ->
                            notesArray.getJSONObject(i).run {
                                val key = getString("position")
                                val textValue = getString("text")
                                NoteDto(key, textValue)
                            }
                        }

                        val id = getLong("id")
                        val itemJson = getJSONObject("item")
                        NoteResponse(
                            id = id,
                            content = ChapterJson.fromJson(itemJson),
                            notes = notesList
                        )
                    }
                }
            }.filterNotNull()
        } else {
            emptyList()
        }

        return BookmarkPage(
            total = PaginationUtils.getPageCount(response),
            items = notes,
            hasMore = PaginationUtils.hasNextPage(response)
        )
    }

    suspend fun getFolders(userId: Long, token: String): List<Folder>? {
        val endpoint = "/bookmarks/folder/$userId"
        val response = client.fetchObject(endpoint, token)

        // Unlike the other reads, a null reply or a missing "data" returns null instead of
        // throwing, while an empty array returns an empty list.
        val dataArray = response?.optJSONArray("data") ?: return null

        val foldersList = if (dataArray.length() <= 0) {
            emptyList()
        } else {
            MutableList(dataArray.length()) { i ->
                dataArray.getJSONObject(i).let(CommonUtils::parseFolder)
            }
        }
        return foldersList
    }

    suspend fun updateFolder(token: String, folder: Folder): Folder {
        val payload = JSONObject().apply {
            put("name", folder.name)
            put("public", folder.isPublic)
            put("notify", folder.notify)

            // Only the low 24 bits are kept, so alpha is dropped. For color 0xFF3366CC the mask
            // gives 0x3366CC, which formats as "#3366CC" and is sent as "#3366cc".
            val hexColor = String.format("#%06X", 0xFFFFFF.and(folder.color)).lowercase()
            put("color", hexColor)
        }

        val endpoint = "/api/bookmarks/folder/${folder.id}"

        val response = client.sendRequestRaw(
            path = endpoint,
            payload = payload.toString(),
            params = token
        ) ?: throw EmptyResponseException()

        // The error checks run inside also, before parsing: first checkForErrors, then any "toast"
        // object is thrown as ApiException. A successful reply must therefore carry folder fields
        // and no toast.
        return response.optJSONObject("data")?.also { data ->
            checkForErrors(data)
            data.optJSONObject("toast")?.run {
                throw ApiException(Toast.CREATOR.fromJson(this))
            }
        }?.let(CommonUtils::parseFolder) ?: throw EmptyResponseException()
    }

    suspend fun addNote(token: String, note: SaveNotesRequestDto): NoteResponse {
        val response = client.requestUrl(
            "/api/bookmarks/note",
            payload = note.toJson().toString(),
            params = token
        ) ?: throw EmptyResponseException()

        return response.optJSONObject("data")?.run {
            // Unlike getBookmarkNotes, the reply is screened by checkForErrors first; the notes
            // parsing that follows is the same, with the same required fields.
            checkForErrors(this)
            val notes = optJSONArray("notes") ?: throw ApiException(
                Toast.CREATOR.fromMessage("`notes` is empty")
            )

            val notesList = if (notes.length() <= 0) emptyList() else List(notes.length()) { index ->
                notes.getJSONObject(index).run {
                    val position = getString("position")
                    val text = getString("text")
                    NoteDto(
                        position = position,
                        text = text
                    )
                }
            }

            NoteResponse(
                id = getLong("id"),
                content = getJSONObject("item").let { ChapterJson.fromJson(it) },
                notes = notesList
            )
        } ?: throw EmptyResponseException()
    }

    suspend fun updateNote(
        bookmarkId: Long,
        id: Long,
        token: String,
        type: String
    ): Toast {
        val response = client.sendRequest(
            path = "/api/bookmarks/note/$bookmarkId",
            payload = JSONObject().apply {
                // The body carries the id parameter as bookmark_id, while bookmarkId goes into the
                // path.
                put("bookmark_id", id)
                put("bookmark_type", type)
            }.toString(),
            params = token
        ) ?: throw EmptyResponseException()

        return response.optJSONObject("data")?.run {
            // The non-local return hands back the toast; a missing toast and a missing "data" both
            // end in EmptyResponseException.
            optJSONObject("toast")?.let {
                return Toast.CREATOR.fromJson(it)
            } ?: throw EmptyResponseException()
        } ?: throw EmptyResponseException()
    }

    suspend fun createFolder(token: String, name: String): Folder {
        val payload = JSONObject().apply {
            put("name", name)
        }.toString()

        return client.requestUrl(
            url = "/api/bookmarks/folder",
            payload = payload,
            params = token
        )?.run {
            // This uses the same screening as updateFolder: error arrays and any toast are thrown
            // before the folder is parsed from "data".
            optJSONObject("data")?.also { data ->
                checkForErrors(data)
                data.optJSONObject("toast")?.run {
                    throw ApiException(Toast.CREATOR.fromJson(this))
                }
            }?.let(CommonUtils::parseFolder) ?: throw EmptyResponseException()
        } ?: throw EmptyResponseException()
    }

    suspend fun reorderFolders(
        token: String,
        ids: IntArray
    ): Toast {
        val body = JSONObject().apply {
            val array = JSONArray()
            // The ids keep their array order, so for [3, 1, 2] the body is {"order":[3,1,2]}.
            ids.forEach(array::put)
            put("order", array)
        }.toString()

        val response = client.sendRequestRaw(
            path = "/api/bookmarks/folder/order",
            payload = body,
            params = token
        ) ?: throw EmptyResponseException()

        // If "toast" is missing, the inner run yields null and the outer elvis throws
        // EmptyResponseException; otherwise the non-local return delivers the toast.
        return response.optJSONObject("data")?.run {
            checkForErrors(this)
            optJSONObject("toast")?.run {
                return Toast.CREATOR.fromJson(this)
            }
        } ?: throw EmptyResponseException()
    }

    /**
     * The folders screen's save of its folder list ([DeleteFoldersCoroutine] in app.bookmarks4): the
     * same (site, ids) -> toast call as [reorderFolders], which stores the folders' order.
     */
    suspend fun deleteFolders(siteId: String, folderIds: IntArray): Toast = reorderFolders(siteId, folderIds)

    suspend fun setBookmarkMediaType(
        id: Long,
        token: String,
        type: String
    ): Toast {
        val response = client.sendRequest(
            path = "/api/bookmarks/$id",
            payload = JSONObject().apply {
                put("media_type", type)
            }.toString(),
            params = token
        ) ?: throw EmptyResponseException()

        // checkForErrors runs before the toast is read, and return@run makes the parsed toast the
        // value of the outer run.
        return response.optJSONObject("data")?.run {
            checkForErrors(this)
            optJSONObject("toast")?.run {
                return@run Toast.CREATOR.fromJson(this)
            } ?: throw EmptyResponseException()
        } ?: throw EmptyResponseException()
    }

    /** The title page's removal of bookmark [id]: the same DELETE /api/bookmarks/{id} as [setBookmarkMediaType]. */
    suspend fun removeBookmark(id: Long, token: String, type: String): Toast = setBookmarkMediaType(id, token, type)

    suspend fun moveFolder(
        token: String,
        from: Int,
        to: Int
    ): Toast {
        // -1 means no target folder is sent
        val moveTo = to.takeIf { it != -1 }
        // For from 5 and to -1 the body is {}, and for to 7 it is {"move_to":7}. The path always
        // names the source folder.
        val body = JSONObject().apply {
            moveTo?.also { put("move_to", it) }
        }.toString()

        val response = client.sendRequest(
            path = "/api/bookmarks/folder/$from",
            payload = body,
            params = token
        ) ?: throw EmptyResponseException()

        // The "data", error-array and toast handling here is the same as in setBookmarkMediaType,
        // so a reply without a toast is treated as empty.
        return response.optJSONObject("data")?.run {
            checkForErrors(this)

            optJSONObject("toast")?.run {
                return@run Toast.CREATOR.fromJson(this)
            } ?: throw EmptyResponseException()
        } ?: throw EmptyResponseException()
    }
}
