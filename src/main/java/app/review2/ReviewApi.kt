/*
 * Reads and writes reviews through the shared client: paged list fetches, single-review fetches,
 * and create-or-update saves. Each response's "data" payload is mapped into Review or
 * ExtendedReview. Both fetchExtendedReview and saveReview end in parseExtendedReview, so single
 * reviews are parsed the same way. When a response has no "data", an ApiException carrying a fixed
 * toast is thrown. Every parse builds its own local UTC date formatter, so no formatter instance
 * is shared between calls.
 */
package app.review2


import app.ui.BaseCommentPresenter
import com.bumptech.glide.d_2
import errors.ApiException
import network.ApiClient
import app.notice.ToastFactory
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.StringPair
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.review.ExtendedReview
import ru.zenvavo.client.model.review.Review
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media

class ReviewApi(
    config: api.ApiClient,
    private val client: ApiClient
) : BaseCommentPresenter(config, client) {

    /** Returns null when the page holds no reviews. */
    suspend fun fetchReviewsPage(
        page: Int,
        apiToken: String?,
        extraParams: String
    ): Pair<List<Review>, Boolean>? {
        // extraParams is appended directly after the page number, so it should begin with "&"; for
        // example, page 2 with "&sort=new" requests "/reviews?page=2&sort=new".
        val json = client.fetchObject("/reviews?page=$page$extraParams", apiToken)
        // A null response or a missing "data" array throws rather than returning null, because the
        // null return is kept for a page that yields no reviews.
        val dataJson = json?.optJSONArray("data") ?: run {
            throw ApiException(ToastFactory.createToast("Ошибка сервера"))
        }

        // The trailing Z is a quoted literal and is not read as a zone, so the formatter's zone is
        // set to UTC explicitly; otherwise parse would use the device's default zone and shift
        // every timestamp.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        // The length is only a capacity hint, since non-object entries are skipped at the next
        // step and the list can come out shorter.
        val reviews = buildList(dataJson.length()) {
            for (i in 0 until dataJson.length()) {
                val d = dataJson.optJSONObject(i) ?: continue
                // getJSONObject and the other get calls throw JSONException when a key is absent,
                // so one malformed review aborts the whole page, while a non-object entry is only
                // skipped.
                val votes = d.getJSONObject("votes")
                val related = d.getJSONObject("related")
                // Review fields are filled from differently named keys: rate from views,
                // combinedRate from comments_count, ratings from the status id/label pair,
                // category from type, and platform from evaluation. The image stays null unless
                // "background" exists and passes the filename check.
                add(
                    Review(
                        id = d.getLong("id"),
                        name = d.getString("title"),
                        vars = d.getJSONObject("content"),
                        rate = d.getInt("views"),
                        combinedRate = d.getInt("comments_count"),
                        ratings = d.getJSONObject("status").let { StringPair(it.getString("id"), it.getString("label")) },
                        category = d.getJSONObject("type").let { StringPair(it.getString("id"), it.getString("label")) },
                        platform = d.getJSONObject("evaluation").let { StringPair(it.getString("id"), it.getString("label")) },
                        voteData = VoteData(
                            up = votes.getInt("up"),
                            down = votes.getInt("down"),
                            user = d_2.z("user", votes)?.toIntOrNull()
                        ),
                        media = Media(
                            name = d_2.w(related),
                            imageUrl = d_2.B(related.getJSONObject("cover").getString("default")),
                            slugUrl = related.getString("slug_url"),
                            rating = related.getJSONObject("rating").getString("averageFormated"),
                            type = related.getJSONObject("type").getString("label"),
                            model = related.getString("model"),
                            sourceId = related.getString("site"),
                            timestamp = related.getLong("id")
                        ),
                        image = related.optJSONObject("background")
                            ?.takeIf { bg -> d_2.z("filename", bg) != null }
                            ?.getString("url")
                            ?.let { d_2.B(it) },
                        content = d.getString("site_id"),
                        createdAt = dateFormat.parse(d.getString("created_at"))?.time ?: -1L,
                        editedAt = d_2.z("updated_at", d)?.let { dateFormat.parse(it)?.time }
                    )
                )
            }
        }

        // This also returns null when the array was non-empty but every entry was skipped as a
        // non-object.
        if (reviews.isEmpty()) return null

        // hasNext is false when "links" is absent, or when the "next" lookup yields null.
        val hasNext = json.optJSONObject("links")?.let { d_2.z("next", it) } != null
        return reviews to hasNext
    }

    /** The review [reviewId] with its editor fields (= fetchExtendedReview). */
    suspend fun reviewExist(token: String, reviewId: Long): ExtendedReview = fetchExtendedReview(reviewId, token)

    /**
     * No current user is passed, so the author must come from the response's own "user" object.
     */
    suspend fun fetchExtendedReview(reviewId: Long, apiToken: String): ExtendedReview {
        val json: JSONObject? = client.fetchObject("/reviews/$reviewId", apiToken)
        val data = json?.optJSONObject("data")
            ?: throw ApiException(ToastFactory.createToast("Ошибка сервера"))
        return parseExtendedReview(data, null)
    }

    suspend fun saveReview(
        apiToken: String,
        title: String,
        type: String,
        status: String,
        relatedId: Long,
        relatedType: String,
        evaluation: String,
        content: JSONObject?,
        attachments: ArrayList<AttachmentData>?,
        selectedRatings: List<StringPair>,
        disableComments: Boolean,
        currentUser: LibUser?,
        reviewId: Long?,
    ): ExtendedReview {
        // This nested settings.disable_comments flag is what parseExtendedReview later reads back
        // into hidden.
        val metadata = JSONObject().apply {
            put("settings", JSONObject().apply { put("disable_comments", disableComments) })
        }
        val body = JSONObject().apply {
            // The attachments key is always sent; it holds an empty array when attachments is
            // null.
            put("attachments", JSONArray().also { a -> attachments?.forEach { a.put(it.toJson()) } })
            put("title", title)
            put("type", type)
            put("status", status)
            put("reviewable_id", relatedId)
            put("reviewable_type", relatedType)
            put("evaluation", evaluation)
            // The title is sent under both "title" and "name".
            put("name", title)
            // JSONObject.NULL keeps the key present with a JSON null, whereas putting a Kotlin
            // null would remove the key from the object.
            put("content", content ?: JSONObject.NULL)
            put("metadata", metadata)
            // Each pair becomes an object; for example, ("Story", "8") gives
            // {"label":"Story","value":8}. A non-numeric second value throws NumberFormatException
            // before any request is sent.
            put("user_rating", JSONArray().also { arr ->
                selectedRatings.forEach { arr.put(JSONObject().apply {
                    put("label", it.first); put("value", it.second.toInt())
                }) }
            })
        }.toString()

        // A new review is created, an existing one is updated by its id
        val resp: JSONObject? = if (reviewId == null) {
            // Creation and update go through different client methods, and only the update path
            // puts the id in the path.
            client.requestUrl("/api/reviews", body, apiToken)
        } else {
            client.sendRequestRaw("/api/reviews/$reviewId", body, apiToken)
        }
        // The checks run in order: missing data, then throwIfError, then a "toast" object. Any
        // toast makes the save throw even if the rest of the data is complete.
        val data = resp?.optJSONObject("data") ?: throw ApiException(ToastFactory.createToast("Ошибка сервера"))
        throwIfError(data)
        data.optJSONObject("toast")?.let { throw ApiException(ToastFactory.createToast(it)) }
        // Passing currentUser means the response does not have to contain a "user" object.
        return parseExtendedReview(data, currentUser)
    }

    /**
     * Compared with the list parse in fetchReviewsPage, this parse is more lenient. Views and
     * comment counts use optInt, and a missing "votes" object gives 0 up and 0 down votes.
     */
    fun parseExtendedReview(json: JSONObject, currentUser: LibUser?): ExtendedReview {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val votes = json.optJSONObject("votes")
        val related = json.getJSONObject("related")

        // The hidden flag defaults to false when metadata, settings or the flag itself is absent.
        return ExtendedReview(
            id = json.getLong("id"),
            name = json.getString("title"),
            vars = json.getJSONObject("content"),
            rate = json.optInt("views"),
            combinedRate = json.optInt("comments_count"),
            ratings = json.getJSONObject("status").let { StringPair(it.getString("id"), it.getString("label")) },
            category = json.getJSONObject("type").let { StringPair(it.getString("id"), it.getString("label")) },
            platform = json.getJSONObject("evaluation").let { StringPair(it.getString("id"), it.getString("label")) },
            voteData = VoteData(
                up = votes?.optInt("up") ?: 0,
                down = votes?.optInt("down") ?: 0,
                user = votes?.let { d_2.z("user", it) }?.toIntOrNull()
            ),
            media = Media(
                name = d_2.w(related),
                imageUrl = d_2.B(related.getJSONObject("cover").getString("default")),
                slugUrl = related.getString("slug_url"),
                rating = related.getJSONObject("rating").getString("averageFormated"),
                type = related.getJSONObject("type").getString("label"),
                model = related.getString("model"),
                sourceId = related.getString("site"),
                timestamp = related.getLong("id")
            ),
            image = related.optJSONObject("background")
                ?.takeIf { bg -> d_2.z("filename", bg) != null }
                ?.getString("url")
                ?.let { d_2.B(it) },
            content = json.getString("site_id"),
            createdAt = dateFormat.parse(json.getString("created_at"))?.time ?: -1L,
            editedAt = d_2.z("updated_at", json)?.let { dateFormat.parse(it)?.time },
            user = currentUser ?: json.getJSONObject("user").let {
                // This object is required only when currentUser is null, because a non-null
                // currentUser is used as the author unchanged.
                LibUser(
                    id = it.getLong("id"),
                    username = it.getString("username"),
                    avatar = d_2.B(it.getJSONObject("avatar").getString("url"))
                )
            },
            tags = json.optJSONArray("rating")?.let { arr ->
                ArrayList<StringPair>(arr.length()).apply {
                    // Non-object items are skipped. The takeIf after the loop turns an empty
                    // result into null, so tags is null both for an absent array and for an empty
                    // one.
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        add(StringPair(o.getString("label"), o.getString("value")))
                    }
                }.takeIf { it.isNotEmpty() }
            },
            images = json.optJSONArray("attachments")?.let { arr ->
                buildList(arr.length()) {
                    // The attachment list follows the same rule as tags: a missing array, or one
                    // with no object items, gives null rather than an empty list.
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        // Width and height default to 0 through optInt, but "url" is required, and
                        // a missing url aborts the whole parse.
                        add(AttachmentData(
                            filename = d_2.z("filename", o),
                            name = d_2.z("name", o),
                            extension = d_2.z("extension", o),
                            width = o.optInt("width"),
                            height = o.optInt("height"),
                            url = o.getString("url")
                        ))
                    }
                }.takeIf { it.isNotEmpty() }
            },
            hidden = json.optJSONObject("metadata")
                ?.optJSONObject("settings")
                ?.optBoolean("disable_comments") ?: false
        )
    }
}
