/*
 * A user search result row; equality and hash come only from the wrapped LibUser.
 */
package app.search.model

import ru.zenvavo.client.model.user.LibUser

class SearchUserItem(val user: LibUser) : SearchItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SearchUserItem
        if (user != other.user) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the user's hash so that equal users produce equal rows in hash-based collections.
        return user.hashCode()
    }
}
