package app.reader5

import ru.zenvavo.ui.comments.data.model.Comment

/**
 * The comment form's creator under the argument names the manga reader passes (requestKey = tagKey,
 * type = postType, objectId = postId, postTitle = postPage: the page number the comment is about).
 */
fun CommentFragmentFactory(
    requestKey: String?,
    sourceId: String,
    type: String,
    objectId: Long,
    comment: Comment?,
    postTitle: Int?,
    isEdit: Boolean
): app.fragments.CommentFragmentFactory =
    app.fragments.CommentFragmentFactory(requestKey, sourceId, type, objectId, comment, postTitle, isEdit)
