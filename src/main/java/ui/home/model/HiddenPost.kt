package ui.home.model

/**
 * The post banner the home feed shows on top until the user hides it (its slug is then stored as
 * "hidden_post_slug").
 */
data class HiddenPost(
    val id: Long,
    val slug: String,
    val title: String?,
    val text: String?
)
