package app.comments.ui

/**
 * The comment screen's toolbar click: the same call as the toolbar's own click listener in
 * onViewCreated (onScrollTop).
 */
fun CommentsFragment.handleClick() {
    onScrollTop()
}
