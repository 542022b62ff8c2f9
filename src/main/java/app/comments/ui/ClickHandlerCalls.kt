package app.comments.ui

/**
 * The comment screen's toolbar click: scrolls the list back to the top, as the toolbar's own
 * click listener in onViewCreated does.
 */
fun CommentsFragment.handleClick() {
    onScrollTop()
}
