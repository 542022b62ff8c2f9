package app.content

/**
 * A comment of a user's comment list as parsed from the server: the comment itself and the type of
 * what it was posted on (its relation_type: "manga"/"media", "chapter", "collection"), which picks
 * how the attached "relation" object is read.
 */
data class Comment(val comment: ru.zenvavo.ui.comments.data.model.Comment) {
    val mediaType: String
        get() = comment.relationType
}
