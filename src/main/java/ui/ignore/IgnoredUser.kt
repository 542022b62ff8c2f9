/*
 * Pairs a user with their ignore record and an optional note as one ignore list row.
 */
package ui.ignore

import ru.zenvavo.client.model.user.Ignore
import ru.zenvavo.client.model.user.LibUser

/**
 * Ignore list entry. Equality only looks at [user] and [ignore]; [note] is not compared.
 */
class IgnoredUser(
    @JvmField val user: LibUser,
    @JvmField val ignore: Ignore,
    @JvmField val note: String?
) : IgnoreListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IgnoredUser) {
            return false
        }
        if (user != other.user) {
            return false
        }
        if (ignore != other.ignore) {
            return false
        }
        return true
    }

    /**
     * Combines both compared fields as user hash × 31 + ignore hash, so hashes 2 and 5 give 67;
     * leaving note out here too keeps equal objects equal in hash.
     */
    override fun hashCode(): Int {
        val result = user.hashCode() * 31
        return ignore.hashCode() + result
    }
}
