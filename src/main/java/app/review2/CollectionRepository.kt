/*
 * Turns JSON from the collections API into ExtendedCollection and Collection models, and builds
 * the JSON body for creating or updating a collection. fetchCollection and saveCollection both end
 * in parseCollection, which reads the top-level fields, votes, attachments, author and the nested
 * blocks of items. fetchCollectionPage reads one list page into Collection entries with cover
 * URLs, plus a flag for whether another page exists. Every request here goes through the client
 * given at construction, which is also passed to BaseCommentPresenter. Required keys are read with
 * get* calls, which throw when the key is missing, while optional keys fall back to defaults.
 */
package app.review2

import android.os.Parcelable
import api.WebApi
import app.collection.CollectionBlock
import app.collection.CollectionItem
import app.error.ApiException
import app.network.ApiClient
import app.notice.ToastFactory
import app.ui.BaseCommentPresenter
import com.bumptech.glide.d_2
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.collections.data.model.Collection
import ru.zenvavo.ui.collections.data.model.ExtendedCollection

class CollectionRepository(webApi: WebApi, private val client: ApiClient) :
    BaseCommentPresenter(webApi, client) {

    /**
     * Returns null when the request yields nothing or the response has no "data" object. Otherwise
     * it parses that object with no preset author, so the author is read from its "user" field.
     */
    suspend fun fetchCollection(id: Long, siteId: String?): ExtendedCollection? {
        val object0 = client.fetchObject("/collections/$id", siteId) ?: return null
        return parseCollection(object0.optJSONObject("data") ?: return null, null)
    }

    /**
     * A non-null senderUser replaces the "user" object, which is then never read. A missing
     * "votes" object raises ApiException, and a missing id, name, site_id, type or created_at
     * makes the get* calls throw.
     */
    fun parseCollection(obj: JSONObject, senderUser: LibUser?): ExtendedCollection {
        // The formatter is created on each call rather than shared. The pattern quotes the
        // trailing Z as plain text, so the UTC zone is set here to read timestamps as UTC.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        format.timeZone = TimeZone.getTimeZone("UTC")

        // A missing votes object is treated as a hard error and carries a fixed message for a
        // toast.
        val votesJson = obj.optJSONObject("votes")
            ?: throw ApiException(ToastFactory.fromMessage("Ошибка сервера"))

        val id = obj.getLong("id")
        val name = obj.getString("name")
        // The "views" value fills the third constructor argument. optInt gives 0 when the key is
        // absent, and the same holds for the three counts below.
        val numberOfReviews = obj.optInt("views")
        val resource = obj.getString("site_id")

        val numberOfComments = obj.optInt("favorites_count")
        val numberOfUsersComments = obj.optInt("comments_count")
        val numberOfUsersReviews = obj.optInt("items_count")

        // A string that does not match the pattern throws ParseException. The 0 default only
        // applies when parse yields null.
        val date = format.parse(obj.getString("created_at"))?.time ?: 0L

        val isAdult = obj.optBoolean("adult")
        val isHideCover = obj.optBoolean("spoiler")
        val isOnFocus = obj.optBoolean("interactive")

        // up and down become 0 when d_2.z gives null or text that toIntOrNull rejects, so "abc"
        // gives 0. The user vote stays null in those cases.
        val votes = VoteData(
            d_2.z("up", votesJson)
                ?.let { it.toIntOrNull() } ?: 0,
            d_2.z("down", votesJson)
                ?.let { it.toIntOrNull() } ?: 0,
            d_2.z("user", votesJson)
                ?.let { it.toIntOrNull() },
        )

        val description_type = obj.getString("type")
        val text = d_2.z("description", obj)

        // Array entries that are not objects are skipped, but an object without "url" throws. An
        // array that yields no attachments gives null, the same as a missing array.
        val pics = obj.optJSONArray("attachments")?.let { attachments ->
            val result = ArrayList<AttachmentData>()
            for (i in 0 until attachments.length()) {
                attachments.optJSONObject(i)?.let { a ->
                    result.add(AttachmentData(
                        d_2.z("filename", a),
                        d_2.z("name", a),
                        d_2.z("extension", a),
                        a.optInt("width"),
                        a.optInt("height"),
                        a.getString("url"),
                    ))
                }
            }
            if (result.isEmpty()) null else result
        }

        // When no sender is given, user.id, user.username and user.avatar.url are all required.
        val user = senderUser ?: obj.getJSONObject("user").let {
            val id = it.getLong("id")
            val nickname = it.getString("username")
            LibUser(
                id,
                nickname,
                d_2.B(it.getJSONObject("avatar").getString("url")))
        }

        // A missing subscription object gives false. An object that is present but lacks
        // is_subscribed throws.
        val isSubscribed = obj.optJSONObject("subscription")?.let {
            it.getBoolean("is_subscribed")
        } ?: false

        // An empty array and a missing array both give null. Each element must be an object with a
        // uuid, or getJSONObject and getString throw.
        val blocks = obj.optJSONArray("blocks")?.let { blocks ->
            if (blocks.length() <= 0) return@let null
            val inner = ArrayList<CollectionBlock>()
            for (i in 0 until blocks.length()) {
                val block = blocks.getJSONObject(i)
                inner.add(CollectionBlock(
                    block.getString("uuid"),
                    d_2.z("name", block),
                    block.optJSONArray("items")?.let { items ->
                        val itemsInner = ArrayList<Parcelable>()
                        // A block whose items array is missing gets null items. Entries that are
                        // not objects, or that have no "related" object, are skipped.
                        for (j in 0 until items.length()) {
                            val item = items.optJSONObject(j) ?: continue
                            // For the four media kinds, any missing field throws and aborts the
                            // whole parse. This differs from the person branch below, which only
                            // drops that entry.
                            item.optJSONObject("related")?.let { r ->
                                when (item.getString("item_type")) {
                                    "anime", "manga", "media", "novel" -> Media(
                                        d_2.w(r),
                                        r.getJSONObject("cover").getString("default"),
                                        r.getString("slug_url"),
                                        r.optJSONObject("status")?.let { status ->
                                            d_2.z("label", status)
                                        } ?: "",
                                        r.getJSONObject("type").getString("label"),
                                        r.getString("model"),
                                        r.getString("site"),
                                        r.getLong("id")
                                    )

                                    // Anything else is a person; unparsable entries are skipped
                                    else -> runCatching {
                                        Person(r.getLong("id"), d_2.w(r),
                                            r.getString("slug_url"),
                                            d_2.B(
                                                r.getJSONObject("cover").getString("default")),
                                            item.getString("item_type")
                                        )
                                    }.getOrNull()
                                }
                            }?.let {
                                // Only non-null results are added, so a present items array always
                                // yields a list, possibly an empty one.
                                itemsInner.add(it)
                            }
                        }
                        itemsInner
                    }
                ))
            }
            inner
        }

        // Arguments are positional. The count fields are passed in the order views,
        // favorites_count, comments_count, items_count.
        return ExtendedCollection(
            id,
            name,
            numberOfReviews,
            resource,
            numberOfComments,
            numberOfUsersComments,
            numberOfUsersReviews,
            date,
            isAdult,
            isHideCover,
            isOnFocus,
            votes,
            description_type,
            text,
            pics,
            user,
            isSubscribed,
            blocks
        )
    }

    // Сохранение коллекции через API
    suspend fun saveCollection(
        siteId: String,
        type: String,
        name: String,
        description: JSONObject?,
        attachments: ArrayList<AttachmentData>?,
        isOnFocus: Boolean,
        isHideCover: Boolean,
        isAdult: Boolean,
        blocks: ArrayList<CollectionBlock>,
        senderUser: LibUser?,
        editId: Long?,
    ): ExtendedCollection {

        // attachments is always sent as an array, and it is empty when the argument is null.
        val fields = JSONObject()
        fields.put("attachments", JSONArray().also { arr ->
            attachments?.forEach { arr.put(it.toJson()) }
        })
        fields.put("type", type)
        fields.put("name", name)
        // A null description is sent as an explicit JSON null, so the key is always present.
        fields.put("description", description ?: JSONObject.NULL)
        fields.put("interactive", isOnFocus)
        fields.put("spoiler", isHideCover)
        fields.put("adult", isAdult)
        // private is always sent as false.
        fields.put("private", false)

        val blocksArr = JSONArray()
        blocks.forEach { block ->
            blocksArr.put(JSONObject().apply {
                put("uuid", block.uuid)
                // A null title is sent as an empty string.
                put("name", block.title ?: "")
                put("items", JSONArray().also { items ->
                    block.items?.forEach { item ->
                        if (item is CollectionItem) items.put(JSONObject().apply {
                            put("item_id", item.id)
                            put("item_type", item.type)
                            put("comment", "")
                            put("order", item.index)
                        })
                    }
                })
            })
        }
        fields.put("blocks", blocksArr)

        // With no editId, the body goes to the list path through requestUrl. With an editId, it
        // goes to that collection's path through sendRequestRaw. A null response becomes
        // ApiException.
        val response = if (editId == null) {
            client.requestUrl("/api/collections", fields.toString(), siteId)
        } else {
            client.sendRequestRaw("/api/collections/$editId", fields.toString(), siteId)
        } ?: throw ApiException(ToastFactory.fromMessage("Ошибка сервера"))

        // Checks run in order: a "toast" object is thrown with its own content, then errors are
        // checked on the whole response and then on "data". Only after that is the result parsed.
        response.optJSONObject("toast")?.let { throw ApiException(ToastFactory.fromJson(it)) }
        BaseCommentPresenter.throwIfError(response)
        response.optJSONObject("data")?.let { BaseCommentPresenter.throwIfError(it) }

        // senderUser is passed through, so a caller-supplied author replaces the response's user
        // object.
        return parseCollection(response.optJSONObject("data")
            ?: throw ApiException(ToastFactory.fromMessage("Ошибка сервера")), senderUser)
    }

    // Получение страницы списка коллекций
    suspend fun fetchCollectionPage(
        page: Int,
        siteId: String?,
        filter: String,
    ): Pair<List<Pair<Collection, Array<String>?>>, Boolean>? {
        // filter is appended directly after the page number. For example, page 2 with "&sort=x"
        // gives "/collections?page=2&sort=x".
        val object0 =
            client.fetchObject("/collections?page=$page$filter", siteId)
                ?: return null
        val data = object0.optJSONArray("data") ?: return null
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        val entryList = ArrayList<Pair<Collection, Array<String>?>>()
        for (i in 0 until data.length()) {
            val entry = data.optJSONObject(i) ?: continue

            // Unlike parseCollection, previews, votes and every count here are required. One entry
            // missing any of them throws out of the whole page.
            val previews = entry.getJSONArray("previews")
            val votes = entry.getJSONObject("votes")

            val collection = Collection(
                entry.getLong("id"),
                entry.getString("name"),
                entry.getInt("views"),
                entry.getString("site_id"),
                entry.getInt("favorites_count"),
                entry.getInt("comments_count"),
                entry.getInt("items_count"),
                dateFormat.parse(entry.getString("created_at"))?.time ?: 0L,
                entry.optBoolean("adult"),
                entry.optBoolean("spoiler"),
                entry.optBoolean("interactive"),
                VoteData(
                    votes.getInt("up"),
                    votes.getInt("down"),
                    d_2.z("user", votes)?.let { it.toIntOrNull() }
                )
            )

            // Each preview's "default" value passes through d_2.B. Null results are skipped, and
            // an empty list becomes a null array in the pair.
            val coverUrls = ArrayList<String>()
            for (j in 0 until previews.length()) {
                previews.optJSONObject(j)?.let { preview ->
                    d_2.z("default", preview)?.let {
                        d_2.B(it)
                    }?.let { coverUrls.add(it) }
                }
            }

            entryList.add(Pair(
                collection,
                if (coverUrls.isEmpty()) null else coverUrls.toTypedArray()
            ))
        }

        // A page with no usable entries returns null, just as a failed request does.
        if (entryList.isEmpty()) return null

        val links = object0.optJSONObject("links")
        // hasNext is true only when d_2.z gives a non-null value for "next". A missing links
        // object gives false.
        val hasNext = links?.let { d_2.z("next", it) } != null

        return Pair(entryList, hasNext)
    }
}
