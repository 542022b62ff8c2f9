/*
 * Fetches one page of a user's bans and turns each JSON entry into a BanDto, taking the page count
 * and has-more flag from the same response. A missing response or data array raises ApiException,
 * array slots that are not objects are dropped, and optional reason, metadata and related-item
 * parts fall back to empty strings or null instead of failing.
 */
package app.bans

import network.ApiClient
import app.errors.ApiException
import app.notice.ToastFactory
import app.paging.BookmarkPage
import app.urls.UrlUtils
import ban.model.BanDTO as BanDto
import ban.model.Details
import relations.parseMediaItem
import ban.model.Metadata
import com.bumptech.glide.d_2

class BanApi(val client: ApiClient) {

    suspend fun loadBans(token: String?, userId: Long, page: Int): BookmarkPage<BanDto> {
        // User 42 and page 3 are passed as user_id 42 and page 3 to buildUrlWithParams.
        val params = mapOf("user_id" to userId, "page" to page)
        val url = UrlUtils.buildUrlWithParams("/bans", params)
        // A null response and a missing data array raise ApiException with the same toast message.
        val json = client.fetchObject(url, token) 
            ?: throw ApiException(app.notice.ToastFactory.create("Ошибка сервера"))

        val dataArray = json.optJSONArray("data")
            ?: throw ApiException(ToastFactory.create("Ошибка сервера"))
        // Non-object slots become null and are removed by filterNotNull; status, id and type use
        // throwing getters, so one entry lacking them aborts the whole page with JSONException.
        val items = dataArray.let { array ->
            if (array.length() == 0) emptyList()
            else List(array.length()) { i -> array.optJSONObject(i)?.let { obj ->
                val status = obj.getJSONObject("status")
                val reason = obj.optJSONObject("reason")
                
                val metadataObj = obj.optJSONObject("metadata")
                val detailsObj = metadataObj?.optJSONObject("details")
                
                val relatedObj = detailsObj?.optJSONObject("related")
                val relatedItem = relatedObj?.let {
                    runCatching {
                        // metadataObj cannot be null here because relatedObj was read from it; a
                        // parse failure yields null rather than an exception.
                        metadataObj!!.getString("details_type").parseMediaItem(it)
                    }.getOrNull()
                }
                
                // The relation is only read when the related item could be parsed
                val relationObj = relatedItem?.let { relatedObj?.optJSONObject("relation") }
                val relationItem = relationObj?.let {
                    runCatching {
                        relatedObj!!.getString("relation_type").parseMediaItem(it)
                    }.getOrNull()
                }

                // Without a parsed related item, details stays null even when relation data
                // exists.
                val detailsModel = if (relatedItem != null) Details(relatedItem, relationItem) else null
                val metadata = Metadata(
                    modComment = metadataObj?.let { d_2.z("mod_comment", it) },
                    details = detailsModel
                )

                // A missing reason gives a pair of two empty strings, and is_expried is read under
                // that exact key, giving false when it is absent.
                BanDto(
                    id = obj.getLong("id"),
                    status = status.getInt("id") to status.getString("label"),
                    reason = (reason?.getString("id") ?: "") to (reason?.getString("label") ?: ""),
                    type = obj.getString("type"),
                    isExpired = obj.optBoolean("is_expried"),
                    metadata = metadata,
                    createdAt = d_2.z("created_at", obj),
                    expiredAt = d_2.z("expired_at", obj),
                    updatedAt = d_2.z("updated_at", obj)
                )
            } }.filterNotNull()
        }

        return BookmarkPage(
            total = app.pagination.PaginationUtils.getPageCount(json),
            items = items,
            hasMore = app.pagination.PaginationUtils.hasNextPage(json)
        )
    }
}
