package ui.comments

/**
 * A comment row: its id, its rating (likes) and whether it is pinned. The comment lists read the
 * rating as `rating`, the reader's rows as `likes`; an implementer gives one of the two.
 */
interface Comment2 {
    val id: Long
    val rating: Int
        get() = likes
    val likes: Int
        get() = rating
    val isPinned: Boolean

    fun getViewType(): Int = 0
}
