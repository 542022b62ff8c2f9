package app.model

/**
 * A bullet or ordered list; its items are set once they are parsed.
 */
class ListNode(val bullet: Boolean) : TextFormat {
    var items: List<ListItem>? = null
}
