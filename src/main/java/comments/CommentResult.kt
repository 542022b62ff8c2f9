package comments

/** What the comment editor hands back (its send event): the posted or edited comment, and the server's message. */
typealias CommentResult = app.comments.ui.SendEvent
