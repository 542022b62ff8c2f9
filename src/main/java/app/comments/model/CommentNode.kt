package app.comments.model

import ru.zenvavo.ui.comments.data.model.Comment

class CommentNode(val comment: Comment, var children: ArrayList<CommentNode>?) {
    /**
     * Nodes start expanded until something toggles this flag.
     */
    var isExpanded = true

    /** The replies under this comment (null when it has none loaded). */
    var replies: ArrayList<CommentNode>?
        get() = children
        set(value) {
            children = value
        }
}
