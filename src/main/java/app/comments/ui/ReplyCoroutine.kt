package app.comments.ui

// Отправка ответа через CommentsController.
internal suspend fun CommentsController.reply(sourceId: Long, targetPost: String, searchTerm: Long, message: String)
 = submitReply(sourceId, targetPost, searchTerm, message)
