package app.comments.manager

import app.comments.model.CommentNode
import ru.zenvavo.client.model.user.LibUser

/** Matches the threads whose root comment was written by [user] (to drop an ignored user's comments). */
class UserFilter(private val user: LibUser) : (CommentNode) -> Boolean {
    override fun invoke(node: CommentNode): Boolean = node.comment.user.id == user.id
}
