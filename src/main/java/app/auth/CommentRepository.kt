/*
 * Reads and writes comments through the shared host and turns its JSON replies into Comment
 * objects and CommentNode trees. The write calls (sendComment, setSticky, createComment) post a
 * JSON body with an access token through requestUrl and throw ApiException carrying a Toast when
 * the reply has no data or carries a rejecting toast. The read calls (fetchReplies, fetchComments)
 * use fetchObject and return null instead of throwing. Each comment is parsed by parseComment with
 * a UTC timestamp pattern built fresh per call, and replies are then hung under their parents by
 * buildThread or buildThreadWithRoot, which differ only in how siblings are ordered.
 */
package app.auth

import api.ApiClient
import app.comments.CommentOrder
import app.comments.model.CommentNode
import app.http.Host
import app.notice.MessageLevel
import app.ui.BaseCommentPresenter
import app.util2.AppUtils
import com.bumptech.glide.d_2
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.comments.data.model.StickyInfo
import app.net.ApiException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Each method casts the inherited host to Host before calling it, so a different host type fails
 * with ClassCastException.
 */
class CommentRepository(
    apiClient: ApiClient,
    host: Host
) : BaseCommentPresenter(apiClient, host) {
    /** Deletes comment [commentId] and returns the server's toast (a reply without one gives a server-error toast). */
    suspend fun fetchCommentToast(commentId: Long, token: String?): Toast? {
        // A missing reply, data object or toast falls through to the fallback toast, but a toast
        // missing type or message throws JSONException, and a type that is not a MessageLevel name
        // throws IllegalArgumentException from valueOf.
        return (host as Host).sendRequest("/api/comments/$commentId", null, token)
            ?.optJSONObject("data")
            ?.optJSONObject("toast")
            ?.let {
                // Locale.ROOT keeps the mapping independent of the device locale, so "info" always
                // becomes "INFO".
                val levelName = it.getString("type").uppercase(java.util.Locale.ROOT)
                val level = MessageLevel.valueOf(levelName)
                val message = it.getString("message")
                Toast(level, message)
            }
            ?: Toast.fromMessage("Ошибка сервера")
    }

    suspend fun sendComment(
        access: String,
        commentId: Long,
        structuredContent: JSONObject
    ): Comment {
        // The body takes the form {"comment": structuredContent}.
        val comment = JSONObject().apply {
            put("comment", structuredContent)
        }
        val json =
            (host as Host).requestUrl("/api/comments/$commentId", comment.toString(), access)
                ?.optJSONObject("data")
                ?: throw ApiException(Toast.fromMessage("Ошибка сервера"))
        // The pattern quotes Z as a literal, so the zone must be set to UTC explicitly or stamps
        // would be read in local time.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // Here any toast, whatever its level, is treated as a failure, unlike setSticky (ERROR
        // only) and createComment (ERROR or INFO).
        val errorToasterror = json.optJSONObject("toast")
        if (errorToasterror!=null) {
            val toast = Toast.fromJson(errorToasterror)
            throw ApiException(toast)
        }
        val theComment = json.parseComment(format,null)
        return theComment
    }
    /** The thread of comment [commentId] under post [postId] (= fetchReplies). */
    suspend fun getThread(postId: Long, commentId: Long, postType: String, token: String?): CommentNode? =
        fetchReplies(postId, commentId, postType, token)

    /** One page of the comments of post [postId] (= fetchComments). */
    suspend fun getComments(page: Int, postId: Long, postType: String, token: String?): Triple<List<CommentNode>?, Comment?, Boolean>? =
        fetchComments(page, postId, postType, token)

    suspend fun fetchReplies(
        relationId: Long,
        threadId: Long,
        relationType: String,
        token: String?
    ): CommentNode? {
        // For relationId 5, threadId 9 and type "x" this gives
        // "/comments/9?post_id=5&post_type=x&", and a null token leaves the trailing "&".
        val commentsEndpoint = "/comments/$threadId?post_id=${relationId}&post_type=${relationType}&"
        // The token is appended as the last query fragment
        val url = commentsEndpoint + (token ?: "")
        // A failed request or a reply without data yields null rather than an exception.
        val data = (host as Host).fetchObject(url)?.optJSONObject("data") ?: return null
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // An empty replies array becomes null, so the root gets no children; one malformed element
        // makes parseComment throw and aborts the whole call.
        val replies = data.optJSONArray("replies")?.let { arr -> (0 until arr.length()).map { i -> arr.getJSONObject(i).parseComment(format,null) }.takeIf { it.isNotEmpty() } }
        val rootArr = data.optJSONArray("root")
        // Only the first root element is used; an absent or empty root array returns null.
        val rootComment = rootArr?.optJSONObject(0)?.parseComment(format,null) ?: return null
        return buildThread(rootComment, replies)
    }

    // Returns the root threads, the pinned comment and whether a next page exists
    suspend fun fetchComments(
        page: Int,
        relationId: Long,
        relationType: String,
        token: String?
    ): Triple<List<CommentNode>?, Comment?, Boolean>? {

        // The token is appended the same way as in fetchReplies.
        val endpoint = "/comments?page=${page}&post_id=${relationId}&post_type=${relationType}&"
        val url = endpoint + (token ?: "")
        // Both null checks run before the sticky request, so a failed page never triggers it.
        val json = (host as Host).fetchObject(url) ?: return null
        val data = json.optJSONObject("data") ?: return null
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }

        // This second request carries no token, and only the first element of its data array is
        // used as the pinned comment.
        val sticky = (host as Host).fetchObject("/comments/sticky?&post_id=$relationId&post_type=$relationType")?.optJSONArray("data")?.optJSONObject(0)

        // One flat replies list is shared by all roots; each root picks out its own descendants by
        // parent id.
        val replies = data.optJSONArray("replies")?.let { arr -> (0 until arr.length()).map { i -> arr.getJSONObject(i).parseComment(format,null) }.takeIf { it.isNotEmpty() } }
        val rootArr = data.optJSONArray("root")
        val comments = rootArr?.let { arr -> (0 until arr.length()).map { i -> arr.getJSONObject(i).parseComment(format,null).buildThreadWithRoot(replies) }.takeIf { it.isNotEmpty() } }
        // Unlike roots and replies, a malformed pinned comment is swallowed and becomes null;
        // passing sticky_info gives it a StickyInfo.
        val stickyComment = sticky?.let { runCatching { it.parseComment(format, it.optJSONObject("sticky_info")) }.getOrNull() }
        // A page holding only a pinned comment still returns, with null as its first element.
        if (comments == null && stickyComment == null) return null
        // A missing meta gives false, but a meta without has_next_page throws JSONException.
        return Triple(
            comments,
            stickyComment,
            json.optJSONObject("meta")?.getBoolean("has_next_page") ?: false
        )
    }

    suspend fun setSticky(access: String, commentId: Long, sticky: Boolean): Comment {
        val payload = JSONObject().apply { put("sticky", sticky) }
        val response = (host as Host).requestUrl("/api/comments/$commentId/sticky", payload.toString(), access)
        val data = response?.optJSONObject("data") ?: throw ApiException(Toast.fromMessage("Ошибка сервера"))
        // Only an ERROR toast counts as failure; toasts of other levels are ignored and the
        // comment is returned.
        val toast = data.optJSONObject("toast")?.let {
            val level = MessageLevel.valueOf(it.getString("type").uppercase(java.util.Locale.ROOT))
            if (level == MessageLevel.ERROR) Toast(level, it.getString("message")) else null
        }
        if (toast != null) throw ApiException(toast)
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        return data.parseComment(format, null)
    }

    suspend fun createComment(
        access: String,
        relationId: Long,
        relationType: String,
        structuredContent: JSONObject,
        replyTo: Comment?,
        pageNumber: Int?
    ): Comment {
        val payload = JSONObject().apply {
            put("comment", structuredContent)
            // A top-level comment gets level 0; a reply to a level-2 comment gets level 3.
            put("comment_level", replyTo?.let { it.commentLevel + 1 } ?: 0)
            put("parent_comment", replyTo?.id ?: JSONObject.NULL)
            // Replying to comment 7 whose rootId is null sends root_id 7; replying to comment 12
            // whose rootId is 7 also sends 7, keeping every reply under its thread's top comment.
            put("root_id", replyTo?.rootId ?: replyTo?.id ?: JSONObject.NULL)
            put("post_id", relationId)
            put("post_type", relationType)
            // post_page is sent only when a page number is given.
            pageNumber?.let { put("post_page", it) }
        }
        val response = (host as Host).requestUrl(
            "/api/comments",
            payload.toString(),
            access
        )
        val data = response?.optJSONObject("data")
            ?: throw ApiException(Toast.fromMessage("Ошибка сервера"))
        throwIfError(data)
        // An INFO toast is also turned into ApiException here, so the caller sees it instead of a
        // comment.
        val errorToast = data.optJSONObject("toast")?.let {
            val level = MessageLevel.valueOf(it.getString("type").uppercase(java.util.Locale.ROOT))
            if (level == MessageLevel.ERROR || level == MessageLevel.INFO) Toast(level, it.getString("message")) else null
        }
        if (errorToast != null) {
            throw ApiException(errorToast)
        }
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val theComment=data.parseComment(format,null)
        return theComment
    }
    companion object{
        /**
         * id, comment, comment_level, post_page, user (id, username, avatar.url), votes (up,
         * down), relation_id and relation_type are required and throw JSONException when absent,
         * while an unparsable created_at becomes 0, a non-numeric post_page becomes 1, and
         * non-numeric parent_comment, root_id or votes.user become null.
         */
        private fun JSONObject.parseComment(format: SimpleDateFormat,stickyInfo:JSONObject?): Comment {
            val stickyObj = stickyInfo
            val user = getJSONObject("user")
            val votes = getJSONObject("votes")
            val stickyTeamObj = stickyObj?.optJSONObject("team")
            // The team is optional, but when present its id, slug_url, name and cover.default are
            // all required.
            val theStickyInfo:StickyInfo?=if (stickyObj!=null) StickyInfo(
                stickyObj.getString("sticky_at"),
                stickyTeamObj?.let {
                    val id = it.getLong("id")
                    val slugUrl = it.getString("slug_url")
                    Team(id, slugUrl, it.getString("name"), it.getJSONObject("cover").getString("default"))
                }
            ) else null
            return Comment(
                id = getLong("id"),
                content = AppUtils.stripTrailingTags(getString("comment")),
                createdAt = runCatching { format.parse(getString("created_at"))?.time ?: 0L }.getOrElse { 0L },
                commentLevel = getInt("comment_level"),
                parentComment = optString("parent_comment").toLongOrNull(),
                rootId = optString("root_id").toLongOrNull(),
                postPage = getString("post_page").toIntOrNull() ?: 1,
                user = LibUser(user.getLong("id"), user.getString("username"), d_2.B(user.getJSONObject("avatar").getString("url"))),
                voteData = VoteData(votes.getInt("up"), votes.getInt("down"),votes.optString("user").toIntOrNull()),
                relationId = getLong("relation_id"),
                relationType = getString("relation_type"),
                stickyInfo=theStickyInfo
            )
        }
        /**
         * Each level rescans the whole replies list for children of the current node; for replies
         * 2 (parent 1) and 3 (parent 2) under root 1 the tree is 1 → [2 → [3]], and leaves get
         * null rather than an empty list.
         */
        private fun buildThread(root: Comment, replies: List<Comment>?): CommentNode {
            return CommentNode(
                root,
                replies?.filter { it.parentComment == root.id }
                    ?.map { buildThread(it, replies) }
                    ?.sortedWith(CommentOrder.bySticky)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { ArrayList(it) }
            )
        }

        /**
         * This builds the same tree as buildThread but orders siblings by CommentOrder.byDate;
         * fetchComments uses it for every root on a page.
         */
        private fun Comment.buildThreadWithRoot(replies: List<Comment>?): CommentNode {
            return CommentNode(
                this,
                replies?.filter { it.parentComment == this.id }
                    ?.map { it.buildThreadWithRoot(replies) }
                    ?.sortedWith(CommentOrder.byDate)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { ArrayList(it) }
            )
        }
    }
}
