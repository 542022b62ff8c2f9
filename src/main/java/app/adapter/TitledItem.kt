/*
 * Row carrying only a title and a visibility flag. It implements Item directly rather than
 * extending BaseItem, so it has no id, and equality uses both fields.
 */
package app.adapter

class TitledItem(
    val title: String,
    val visible: Boolean
) : Item {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitledItem) return false

        if (title != other.title) return false
        if (visible != other.visible) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // The Boolean hash is 1231 for true and 1237 for false.
        result = 31 * result + visible.hashCode()
        return result
    }
}
