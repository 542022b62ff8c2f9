package ui.comments

/** How a comment row is shown (default or pinned); the same type as the comment's pin kind. */
typealias CommentMode = ru.zenvavo.ui.comments.PinType
