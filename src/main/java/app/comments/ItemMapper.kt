/*
 * Converts a comment DTO into the mapped UserComment.
 */
package app.comments

import app.comment.UserCommentDTO as UserComment
import app.comment2.UserComment as MappedComment
import app.mapping.toComment

class ItemMapper(private val kind: Int) : (UserComment) -> MappedComment {
    /**
     * The nested comment goes through toComment and the relation is kept; kind becomes page, so
     * one mapper gives every item the same page.
     */
    override fun invoke(it: UserComment): MappedComment =
        MappedComment(
            comment = toComment(it.comment),
            relation = it.relation,
            page = kind
        )
}
