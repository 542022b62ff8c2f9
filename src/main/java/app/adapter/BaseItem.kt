package app.adapter

/**
 * A favourites entry: the id of the favourited person, team or title and whether the user is still
 * subscribed to it.
 */
abstract class BaseItem(val id: Long, val visible: Boolean) : Item {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseItem) return false
        return id == other.id && visible == other.visible
    }

    override fun hashCode(): Int = 31 * id.hashCode() + visible.hashCode()
}
