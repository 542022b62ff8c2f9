package app.comments.ui

// Отправка ответа через CommentsViewModel2.
internal suspend fun CommentsViewModel2.reply(sourceId: Long, targetPost: String, searchTerm: Long, message: String)
 = submitReply(sourceId, targetPost, searchTerm, message)
