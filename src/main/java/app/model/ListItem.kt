package app.model

/**
 * An item of a list: its blocks, the list it belongs to and its 1-based number in it.
 */
class ListItem(
    val content: List<TextFormat>?,
    val listNode: ListNode,
    val index: Int
) : TextFormat {
    /** The list's style (bullet or ordered). */
    val style: ListNode
        get() = listNode
}
