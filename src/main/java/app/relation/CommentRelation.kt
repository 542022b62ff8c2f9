/*
 * Wraps a Comment as a ListItem; data-class equality follows the wrapped comment.
 */
package app.relation

import ru.zenvavo.ui.comments.data.model.Comment

data class CommentRelation(
    val comment: Comment
) : ListItem()
