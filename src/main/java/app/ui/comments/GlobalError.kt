package app.ui.comments

/**
 * The single row a comments list shows instead of comments: loading (with or without the
 * placeholder rows), comments closed, or comments not available here.
 */
sealed class GlobalError {
    data class Loading(val placeholders: Boolean) : GlobalError()

    object Disabled : GlobalError()

    object Unavailable : GlobalError()
}
