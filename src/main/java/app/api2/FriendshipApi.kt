/*
 * Wraps the friendship endpoints: bulk and single status changes, deletion, and paged listings of
 * a user's friendships and mutual friends. Each method sends a request through the
 * NetworkApiClient and reads the response's data field. The write calls turn missing or unexpected
 * data into an ApiException that carries a fixed server-error toast. The list calls return null
 * for a missing response, a missing data array or an empty page; otherwise they pair the mapped
 * FriendItem list with a flag that says whether a next page exists.
 */
package app.api2

import app.client.ApiClient
import friends.adapter.FriendItem
import app.network.NetworkApiClient
import app.notice.MessageLevel
import app.notice.ToastFactory
import app.ui.BaseCommentPresenter
import com.bumptech.glide.d_2
import net.ApiException
import org.json.JSONObject
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.user.Friendship
import ru.zenvavo.client.model.user.LibUser
import java.text.SimpleDateFormat
import java.util.TimeZone

class FriendshipApi(
    api: ApiClient,
    private val client: NetworkApiClient
) : BaseCommentPresenter(api, client) {

    /**
     * Returns the toast the server sends under data.toast, or a fixed server-error toast when the
     * response or either nested object is missing. The type string is upper-cased before the
     * MessageLevel.valueOf lookup, so "info" is looked up as "INFO", and valueOf throws for a name
     * with no matching constant.
     */
    suspend fun sendBulkStatus(apiKey: String, status: Int): Toast {
        val body = JSONObject()
            .put("status", status)
            .toString()

        val response = client.requestUrl(
            url = "/api/friendship/bulk",
            payload = body,
            params = apiKey
        )

        val toastJson = response
            ?.optJSONObject("data")
            ?.optJSONObject("toast")

        return if (toastJson != null) {
            Toast(
                type = MessageLevel.valueOf(
                    toastJson.getString("type").uppercase()
                ),
                message = toastJson.getString("message")
            )
        } else {
            ToastFactory.create("Ошибка сервера")
        }
    }

    suspend fun updateFriendship(
        apiKey: String,
        targetId: Long,
        status: Int
    ): Friendship {
        val body = JSONObject()
            .put("status", status).toString()

        val response = client.requestUrl(
            url = "/api/friendship/$targetId",
            payload = body,
            params = apiKey
        )

        val data = response?.optJSONObject("data")

        if (data != null) {
            val statusJson = data.optJSONObject("status")
            val toastJson = data.optJSONObject("toast")

            // A toast with no status object is raised as an ApiException built from that toast.
            // When both objects are present, the toast is ignored and the flags are read.
            if (toastJson != null && statusJson == null) {
                throw ApiException(ToastFactory.fromJson(toastJson))
            }

            // A missing status object leaves all three flags false. The id is null when the
            // looked-up value is null or is not a valid long.
            return Friendship(
                id = d_2.z("id", data)?.toLongOrNull(),
                comment = d_2.z("comment", data),
                isAwaitingConfirmation = statusJson?.getBoolean("is_awaiting_confirmation") ?: false,
                isFriend = statusJson?.getBoolean("is_friend") ?: false,
                isRequested = statusJson?.getBoolean("is_requested") ?: false
            )
        } else {
            throw ApiException(ToastFactory.create("Ошибка сервера"))
        }
    }

    suspend fun deleteFriendship(
        targetId: Long
    ): Boolean {
        val response = client.sendRequest(
            path = "/api/friendship/$targetId"
        )

        val data = response?.optJSONObject("data")

        // Success is judged only by a non-null id inside data, so the method either returns true
        // or throws; it never returns false.
        if (data != null) {

            if (!data.isNull("id")) {
                return true
            } else {
                throw ApiException(ToastFactory.create("Ошибка сервера"))
            }
        } else {
            throw ApiException(ToastFactory.create("Ошибка сервера"))
        }
    }

    /**
     * orderBy is added to the query verbatim after an ampersand, so it must already be a
     * name=value fragment. type is copied into every item's checked field.
     */
    suspend fun getFriendships(
        userId: Long,
        page: Int,
        orderBy: String,
        highlightId: Long?,
        type: Int

    ): Pair<List<FriendItem>, Boolean>? {

        val response = client.fetchObject(
            path = "/friendship?page=$page&user_id=$userId&$orderBy"
        ) ?: return null

        val dataArray = response.optJSONArray("data") ?: return null

        // Both formatters are built fresh on each call. The pattern matches the trailing Z as a
        // literal character, so the UTC zone is set explicitly to read the timestamp correctly.
        val isoFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val shortDateFormat = SimpleDateFormat("dd.MM.yyyy")


        val items = if (dataArray.length() <= 0) {
            emptyList<FriendItem>()
        } else List(dataArray.length()) { i ->
            val friendship = dataArray.getJSONObject(i)
            val userJson = friendship.getJSONObject("user")

            // getString returns the text null for a JSON null, so that text and an empty string
            // both become a null title.
            val comment =
                friendship.getString("comment")
                    .takeIf { it != "null" && it.isNotEmpty() }

            val id = friendship.getLong("id")
            val friendUserId = userJson.getLong("id")

            val user = LibUser(
                id = friendUserId,
                username = userJson.getString("username"),
                avatar = userJson
                    .optJSONObject("avatar")
                    ?.getString("url")
                    ?.let { d_2.B(it) }
            )

            // parse throws if created_at does not match the ISO pattern, and getString throws if
            // the field is absent, so one malformed row fails the whole page.
            val subtitle = isoFormat.parse(
                friendship.getString("created_at")
            )?.let(shortDateFormat::format)

            // pinned compares the queried userId with highlightId, so its value is the same for
            // every row. isOnline is true only for the row whose friend id equals highlightId.
            FriendItem(
                userId = friendUserId,
                user = user,
                title = comment,
                subtitle = subtitle,
                pinned = highlightId != null && userId == highlightId,
                isOnline = highlightId != null && friendUserId == highlightId,
                checked = type

            )
        }
        // An empty page returns null, the same as a missing response. Otherwise hasNext is true
        // unless links.next reads as the text null, and getJSONObject throws if links is absent.
        if (items.isEmpty()) return null
        return Pair(
            items,
            response.getJSONObject("links").getString("next") != "null"
        )
    }

    /**
     * Mutual-friend rows are always pinned, never online, and carry a checked value of 4. Page
     * handling matches getFriendships.
     */
    suspend fun getMutualFriends(
        userId: Long,
        page: Int
    ): Pair<List<FriendItem>, Boolean>? {

        val response = client.fetchObject(
            path = "/friendship/$userId/mutual?page=$page"
        ) ?: return null

        val dataArray = response.optJSONArray("data") ?: return null

        val isoFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val shortDateFormat = SimpleDateFormat("dd.MM.yyyy")

        val items = if (dataArray.length() <= 0) {
            emptyList<FriendItem>()
        } else List(dataArray.length()) { i ->
            val friendship = dataArray.getJSONObject(i)
            val userJson = friendship.getJSONObject("user")

            val comment =
                friendship.getString("comment")
                    .takeIf { it != "null" && it.isNotEmpty() }

            val createdAt = d_2.z("created_at", friendship)
            val id = d_2.z("id", friendship)?.toLongOrNull() ?: -1L


            val user = LibUser(
                id = userJson.getLong("id"),
                username = userJson.getString("username"),
                avatar = userJson
                    .optJSONObject("avatar")
                    ?.getString("url")
                    ?.let { d_2.B(it) }
            )

            // A null createdAt leaves the subtitle null, while a string that does not match the
            // pattern makes parse throw.
            val subtitle = createdAt?.let(isoFormat::parse)?.let(shortDateFormat::format)

            FriendItem(
                userId = user.id,
                user = user,
                title = comment,
                subtitle = subtitle,
                pinned = true,
                isOnline = false,
                checked = 4
            )
        }
        if (items.isEmpty()) return null
        // Here hasNext is true when d_2.z yields a non-null value for next inside links, and false
        // when links is absent.
        return Pair(
            items,
            response.optJSONObject("links")?.let { d_2.z("next", it) } != null
        )
    }


}
