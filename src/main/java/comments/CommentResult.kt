package comments

import ru.zenvavo.ui.comments.data.model.Comment

/** What the comment editor hands back: the posted or edited [comment], and the server's message. */
data class CommentResult(
    val comment: Comment,
    val toast: ru.zenvavo.client.model.Toast?,
)
