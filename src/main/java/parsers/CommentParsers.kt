package parsers

import app.content.Comment
import app.util2.AppUtils
import com.bumptech.glide.d_2
import org.json.JSONObject
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.user.LibUser
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import ru.zenvavo.ui.comments.data.model.Comment as CommentModel

/**
 * One entry of a user's comment list ("/user/{id}/comments" data): the same fields the comment
 * threads read (app.auth.CommentRepository's parser), without sticky info, which the user list
 * does not carry. created_at is UTC ISO-8601 with milliseconds; an unreadable date gives 0.
 */
fun JSONObject.parseComment(): Comment {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val user = getJSONObject("user")
    val votes = getJSONObject("votes")
    return Comment(
        CommentModel(
            id = getLong("id"),
            content = AppUtils.stripTrailingTags(getString("comment")),
            createdAt = runCatching { format.parse(getString("created_at"))?.time ?: 0L }.getOrElse { 0L },
            commentLevel = getInt("comment_level"),
            parentComment = optString("parent_comment").toLongOrNull(),
            rootId = optString("root_id").toLongOrNull(),
            postPage = getString("post_page").toIntOrNull() ?: 1,
            user = LibUser(user.getLong("id"), user.getString("username"), d_2.B(user.getJSONObject("avatar").getString("url"))),
            voteData = VoteData(votes.getInt("up"), votes.getInt("down"), votes.optString("user").toIntOrNull()),
            relationId = getLong("relation_id"),
            relationType = getString("relation_type"),
            stickyInfo = null
        )
    )
}
