/*
 * Row model for one friend in the list; equals and hashCode compare every constructor field, so
 * two instances built from the same data are equal. pinned and checked are mutable, so changing
 * them on an item already stored in a hashed collection changes its hash.
 */
package friends.adapter

import ru.zenvavo.client.model.user.LibUser

class FriendItem(
    val userId: Long,
    val user: LibUser,
    val title: String?,
    val subtitle: String?,
    var pinned: Boolean,
    val isOnline: Boolean,
    var checked: Int
) : FriendsListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class rather than an is-check, so an instance of a subclass
        // never equals a FriendItem.
        if (javaClass != other?.javaClass) return false
        other as FriendItem
        if (userId != other.userId) return false
        if (user != other.user) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (pinned != other.pinned) return false
        if (isOnline != other.isOnline) return false
        return checked == other.checked
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + pinned.hashCode()
        result = 31 * result + isOnline.hashCode()
        result = 31 * result + checked
        return result
    }
}
