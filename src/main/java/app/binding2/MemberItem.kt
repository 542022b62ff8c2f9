/*
 * Defines a member list item with an optional user, an optional name and a visibility flag.
 * Equality and hashCode both ignore name.
 */
package app.binding2

import ru.zenvavo.client.model.user.LibUser

class MemberItem(
    val user: LibUser? = null,
    val name: String? = null,
    val visible: Boolean = false
) : MarkerInterface {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MemberItem

        if (user != other.user) return false
        if (visible != other.visible) return false

        return true
    }

    override fun hashCode(): Int {
        // A null user counts as 0, so MemberItem() hashes to 31 * 0 + false.hashCode().
        var result = user?.hashCode() ?: 0
        result = 31 * result + visible.hashCode()
        return result
    }
}
