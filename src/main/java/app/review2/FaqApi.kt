/*
 * Fetches news and FAQ data from the server and turns the JSON "data" payload into list and detail
 * models. Each fetch casts host to app.network.ApiClient, requests one path with the token, and
 * throws ApiException with an error toast when the expected payload is missing. The article-list
 * and single-article fetches share parseArticle and differ only in whether it builds the category
 * owner.
 */
package app.review2

import app.list.TimestampItem
import app.list.VoteItem
import app.news.NewsData
import app.ui.BaseCommentPresenter
import com.bumptech.glide.d_2
import app.util7.ApiException
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.VoteData
import org.json.JSONException
import org.json.JSONObject

class FaqApi(api: api.ApiClient, client: app.network.ApiClient) : BaseCommentPresenter(api, client) {

    @Throws(ApiException::class, JSONException::class)
    suspend fun fetchNews(id: String, token: String): NewsData? {
        val json = (host as app.network.ApiClient).fetchObject("/news/$id", token)
        val dataObj = json?.optJSONObject("data")

        return dataObj?.let {
            // The data object goes through throwIfError before any field is read, so NewsData is
            // only built after that check returns.
            throwIfError(it)
            // Attachments become null rather than an empty list when the array is absent or has no
            // entries, and a missing id throws JSONException.
            NewsData(
                id = it.getLong("id"),
                content = d_2.z("content", it),
                attachments = it.optJSONArray("attachments")?.let { array ->
                    (0 until array.length()).map { i -> AttachmentData(array.getJSONObject(i)) }
                        .toList().takeIf { list -> list.isNotEmpty() }
                }
            )
        } ?: throw ApiException(Toast.error("Новость не найден."))
    }

    @Throws(ApiException::class, JSONException::class)
    suspend fun fetchCategories(token: String): Collection<TimestampItem>? {
        val json = (host as app.network.ApiClient).fetchObject("/faq/category", token)
        val dataArray = json?.optJSONArray("data") ?: throw ApiException(Toast.error("Ошибка сервера"))

        // A non-object entry is skipped, and an empty result becomes null, so callers see "nothing
        // usable" the same way as "no categories".
        return dataArray.let { array ->
            (0 until array.length()).mapNotNull { index ->
                val item = array.optJSONObject(index) ?: return@mapNotNull null

                // Only root categories (without a parent) are kept
                val rootId = item.optLong("root_category_id", -1).takeIf { it != -1L }
                // With -1 as the sentinel, an item with root_category_id 7 is dropped, while one
                // lacking the key becomes a TimestampItem.
                if (rootId == null) {
                    TimestampItem(
                        id = item.getLong("id"),
                        label = item.getString("name"),
                        count = item.getInt("posts_count"),
                        timestamp = null
                    )
                } else {
                    null
                }
            }.takeIf { it.isNotEmpty() }
        }
    }

    @Throws(ApiException::class, JSONException::class)
    suspend fun fetchArticlesByCategory(categoryId: Long, token: String): Pair<Long, List<VoteItem>>? {
        // Because sub-categories are included, the list is parsed with the category flag on, so
        // each article keeps its own category.
        val url = "/faq/articles?category_id=$categoryId&include_sub_categories=true"
        val json = (host as app.network.ApiClient).fetchObject(url, token)
        val dataArray = json?.optJSONArray("data") ?: throw ApiException(Toast.error("Ошибка сервера"))

        return dataArray.let { array ->
            val posts = (0 until array.length()).map { i -> parseArticle(array.getJSONObject(i), true) }
            // Returning the requested id alongside the posts lets the caller match the list to its
            // category. An empty list becomes null.
            if (posts.isEmpty()) null else Pair(categoryId, posts)
        }
    }

    @Throws(ApiException::class, JSONException::class)
    suspend fun fetchArticle(token: String, id: String): VoteItem {
        val json = (host as app.network.ApiClient).fetchObject("/faq/articles/$id", token)
        val dataObj = json?.optJSONObject("data")

        // The flag is false, so a single article never gets an owner.
        return dataObj?.let { parseArticle(it, false) } ?: throw ApiException(Toast.error("Ошибка сервера"))
    }

    @Throws(JSONException::class)
    private fun parseArticle(obj: JSONObject, isParseCategory: Boolean): VoteItem {
        // The votes object is required, so an article without it fails the whole parse.
        val votes = obj.getJSONObject("votes")
        val category = obj.optJSONObject("category")
        return VoteItem(
            id = obj.getLong("id"),
            title = obj.getString("title"),
            subtitle = obj.getString("slug_url"),
            extras = obj.optJSONObject("content"),
            tags = obj.optJSONArray("attachments")?.let { arr ->
                (0 until arr.length())
                    .mapNotNull { i -> arr.optJSONObject(i)?.let { (AttachmentData(it)) } }
                    .toList().takeIf { it.isNotEmpty() }
            },
            voteData = VoteData(
                up = votes.getInt("up"),
                down = votes.getInt("down"),
                user = d_2.z("user", votes)?.toInt()
            ),
            owner = if (isParseCategory && category != null) {
                // The timestamp slot carries the parent root_category_id, which is null for a root
                // category. A missing id or count falls back to 0.
                TimestampItem(
                    id = category.optLong("id"),
                    label = d_2.z("name", category).orEmpty(),
                    count = category.optInt("posts_count"),
                    timestamp = category.optLong("root_category_id", -1)
                        .takeIf { it != -1L }
                )
            } else {
                // The owner is null when the flag is off or the article has no category object.
                null
            }
        )
    }
}
