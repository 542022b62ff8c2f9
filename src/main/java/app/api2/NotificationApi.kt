/*
 * Wraps the notification endpoints of the remote API around an ApiClient, turning JSON responses
 * into app models or Boolean outcomes. Write calls post a JSON body and check a field of the
 * returned data.toast object. Read calls fetch an object and map its fields into counts, settings
 * or a page of ContentItem entries. Most calls throw ApiException with a server-error toast when
 * the response or its data object is absent, while getNotificationCounts and
 * getNotificationSettings return null instead.
 */
package app.api2


import adapters.ContentItem
import network.ApiClient
import app.coroutines.AuthorGroup
import app.media.parse.NotificationType
import app.model.content.TextEntry
import app.notice.ToastFactory
import app.notifications.NotificationSettings
import app.ui.BaseCommentPresenter
import client.WebClient
import com.bumptech.glide.d_2
import errors.ApiException
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.model.Toast
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.TimeZone

class NotificationApi(
    webClient: WebClient,
    private val apiClient: ApiClient,
) : BaseCommentPresenter(webClient, apiClient) {
    suspend fun updateBulkNotifications(
        baseUrl: String,
        bulkType: String?,
    ): Boolean {
        val requestBody =
            JSONObject()
                .put("notification_type", bulkType)
                .toString()

        val response = apiClient.sendRequest("/api/notifications/bulk", requestBody, baseUrl)
        val data = response?.optJSONObject("data")
            ?: throw ApiException(ToastFactory.create("Ошибка сервера"))
        // Success here means the toast type is "silent", unlike updateBulkReadState, which expects
        // "success". A missing toast yields false rather than an exception.
        return data.optJSONObject("toast")?.let { d_2.z("type", it) } == "silent"
    }

    suspend fun deleteNotification(folderId: Long, baseUrl: String): Boolean {
        val response = apiClient.sendRequest("/api/notifications/$folderId", null, baseUrl)
        val data = response?.optJSONObject("data")
            ?: throw ApiException(ToastFactory.create("Ошибка сервера"))
        return data.optJSONObject("toast")?.let { d_2.z("message", it) } == "success"
    }

    suspend fun updateBulkReadState(
        baseUrl: String,
        bulkType: String,
        isRead: Boolean?,
    ): Boolean {
        val requestBody =
            JSONObject()
                .put("notification_type", bulkType)
                .put("is_read", isRead ?: JSONObject.NULL)
                .toString()

        val response = apiClient.sendRequestRaw("/api/notifications/bulk", requestBody, baseUrl)
        val data = response?.optJSONObject("data")
            ?: throw ApiException(ToastFactory.create("Ошибка сервера"))
        return data.optJSONObject("toast")?.let { d_2.z("type", it) } == "success"
    }

    /**
     * Returns null when the request or its data object is missing. Once data exists, each
     * AuthorGroup key must be present with all four ints, or getJSONObject/getInt throws.
     */
    suspend fun getNotificationCounts(baseUrl: String): Map<String, List<Int>>? =
        apiClient
            .fetchObject("/notifications/count", baseUrl)
            ?.optJSONObject("data")
            ?.let {
                HashMap<String, List<Int>>().apply {
                    for (category in AuthorGroup.values()) {
                        // Keys are the lowercased enum names, so a constant named FOO is read from
                        // data.foo and stored under "foo".
                        val bulkType = category.name.lowercase()
                        val item = it.getJSONObject(bulkType)
                        // The list order is fixed: index 0 is all, 1 chapter, 2 comments, 3 other.
                        // Callers index into it by position.
                        this[bulkType] = listOf(
                            item.getInt("all"),
                            item.getInt("chapter"),
                            item.getInt("comments"),
                            item.getInt("other"),
                        )
                    }
                }
            }

    /**
     * The query is appended right after the page number, so it must bring its own separator. For
     * example, page 2 with "&type=x" requests /notifications?page=2&type=x.
     */
    suspend fun getNotifications(page: Int, baseUrl: String, query: String): Triple<List<ContentItem>, Int, Boolean>? {
        val json = apiClient
            .fetchObject("/notifications?page=$page$query", baseUrl)

        val data = json?.optJSONArray("data") ?: throw ApiException(ToastFactory.create("Ошибка сервера"))
        // The pattern parses UTC timestamps with milliseconds and a literal Z. It is built per
        // call and shared by every parser in this loop.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val items = buildList {
            for (i in 0 until data.length()) {
                val entry = data.optJSONObject(i) ?: continue
                val type = entry.getString("type")
                // Matching ignores case, and entries whose type matches no NotificationType key
                // are silently skipped.
                val notificationType = NotificationType.entries
                    .firstOrNull { type.equals(it.key, false) }
                    ?: continue
                val contentKey = try {
                    // Any Throwable from a type's parser is swallowed here, so one malformed entry
                    // degrades to a TextEntry instead of failing the whole page.
                    notificationType.parser?.invoke(entry, simpleDateFormat)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                    // fall back to a plain text entry when the type has no parser or parsing failed
                    ?: run {
                        TextEntry(
                            simpleDateFormat.parse(entry.getString("created_at"))?.time ?: 0,
                            entry.optJSONObject("content") ?: JSONObject(),
                            (entry.optLong("id")),
                            entry.optJSONObject("data")?.let { d_2.z("link", it) },
                        )
                    }
                add(
                    ContentItem(
                        content = contentKey,
                        kind = notificationType,
                        read = entry.optBoolean("is_read"),
                    )
                )
            }
        }

        // Returns null when no entry survived filtering, even if the raw data array was non-empty.
        // Otherwise it returns the items, meta.per_page, and a flag that is true only when links
        // exists and its next lookup is non-null.
        return if (items.isEmpty()) null
        else Triple(
            items,
            json.getJSONObject("meta").getInt("per_page"),
            json.optJSONObject("links")
                ?.let { d_2.z("next", it) } != null,
        )
    }

    suspend fun getNotificationSettings(baseUrl: String): NotificationSettings? {
        val data = apiClient
            .fetchObject("/user/settings/notifications", baseUrl)
            ?.optJSONObject("data") ?: return null
        // Missing keys fall back to opt defaults of 0 or false. The JSON key names do not always
        // match the field names, for example notify_anime feeds anime and post feeds postForum.
        return NotificationSettings(
            commentChapter = data.optInt("com_chapter"),
            commentManga = data.optInt("com_manga"),
            completed = data.optBoolean("completed"),
            disableFriendsNotif = data.optBoolean("disable_friends_notif"),
            disableOldCommentsNotif = data.optInt("disable_old_comments_notif"),
            disablePaidNotif = data.optInt("disable_paid_notf"),
            favourites = data.optBoolean("favourites"),
            manga = data.optBoolean("manga"),
            anime = data.optBoolean("notify_anime"),
            mediaStatusFinished = data.optBoolean("media_status_finished"),
            onHold = data.optBoolean("on_hold"),
            planRead = data.optBoolean("plan_read"),
            postForum = data.optInt("post"),
            pushChapter = data.optBoolean("push_chapter"),
            pushComments = data.optBoolean("push_comments"),
            pushEpisode = data.optBoolean("push_episode"),
            pushForum = data.optBoolean("push_forum"),
            pushMessages = data.optBoolean("push_messages"),
            reading = data.optBoolean("reading"),
        )
    }

    suspend fun readNotification(folderId: Long, baseUrl: String): Boolean {
        // This uses sendRequestRaw with no body, whereas deleteNotification uses sendRequest on
        // the same path.
        val response = apiClient.sendRequestRaw("/api/notifications/$folderId", null, baseUrl)
        val data = response?.optJSONObject("data")
            ?: throw ApiException(ToastFactory.create("Ошибка сервера"))
        return data.optJSONObject("toast")?.let { d_2.z("message", it) } == "success"
    }

    suspend fun updateFolderNotifications(folders: List<Folder>, baseUrl: String): Toast {
        val jsonObject = JSONObject()
        val foldersArray = JSONArray()

        // Each folder becomes an object of just id and notify. An empty list still posts an empty
        // folders array.
        folders.forEach { folder ->
            val folderObj = JSONObject().apply {
                put("id", folder.id)
                put("notify", folder.notify)
            }
            foldersArray.put(folderObj)
        }

        jsonObject.put("folders", foldersArray)
        val postBody = jsonObject.toString()

        // The server's own toast is returned for display. ApiException is thrown when the
        // response, data or toast object is absent.
        return apiClient
            .sendRequest("/api/bookmarks/folder/notifications", postBody, baseUrl)
            ?.optJSONObject("data")
            ?.optJSONObject("toast")
            ?.let(ToastFactory::fromJson)
            ?: throw ApiException(ToastFactory.create("Ошибка сервера"))
    }

    suspend fun updateUserNotificationSettings(
        baseUrl: String,
        userId: Long,
        settings: NotificationSettings
    ): Boolean {
        // The user_id is added on top of the settings JSON, overwriting any user_id key that
        // toJson may already produce.
        val postBody = settings.toJson().put("user_id", userId).toString()
        val response = apiClient.sendRequest("/api/user/settings/notifications", postBody, baseUrl)
        val data = response?.optJSONObject("data")
            ?: throw ApiException(ToastFactory.create("Ошибка сервера"))
        return data.optJSONObject("toast")?.let { d_2.z("type", it) } == "silent"
    }
}
