package comments

/**
 * The holder set-up of the comment rows under a reader chapter (the manga reader's CommentBinder):
 * kind 0 header, 1 empty, 2 comment, 3 reply, 4 "show more".
 */
typealias CommentItemBinders = app.reader.adapter2.CommentBinder
