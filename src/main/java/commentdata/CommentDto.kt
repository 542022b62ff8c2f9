package commentdata

import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.StickyInfo

/**
 * A comment as the web API sends it, before the timestamp is parsed ([createdAt] is the ISO text):
 * DivHelpers.parseComment reads it from JSON and toComment turns it into a Comment.
 */
data class CommentDto(
    val id: Long,
    val text: String,
    val createdAt: String,
    val level: Int,
    val parentId: Long?,
    val rootId: Long?,
    val page: Int,
    val user: LibUser,
    val votes: VoteData?,
    val relatedTo: String,
    val relatedId: Long,
    val stickyInfo: StickyInfo?,
)
