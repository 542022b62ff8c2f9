/*
 * Pairs a comment with its list item relation, which may be null.
 */
package app.comment

import app.content.Comment
import app.relation.ListItem

data class UserCommentDTO(
    val comment: Comment,
    val relation: ListItem?
)
