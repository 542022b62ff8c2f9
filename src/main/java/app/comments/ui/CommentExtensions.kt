package app.comments.ui

import ru.zenvavo.ui.comments.data.model.Comment

/** The id of the comment this one replies to (null for a thread's root comment). */
internal val Comment.parentId: Long?
    get() = parentComment
