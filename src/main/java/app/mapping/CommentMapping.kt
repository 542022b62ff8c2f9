package app.mapping

import app.content.Comment
import ru.zenvavo.ui.comments.data.model.Comment as CommentModel

/** The comment model of a parsed user-list comment (the rows show the model). */
fun toComment(comment: Comment): CommentModel = comment.comment
