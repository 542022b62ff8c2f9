/*
 * A person search result with an optional role, equal only when both person and role match.
 */
package app.search.model

import ru.zenvavo.client.model.person.Person

class SearchPersonItem(val person: Person, val role: String?) : SearchItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchPersonItem) return false
        if (person != other.person) return false
        if (role != other.role) return false
        return true
    }

    override fun hashCode(): Int {
        var result = person.hashCode()
        // A null role adds 0, so with no role the hash is just 31 times the person's hash.
        result = 31 * result + (role?.hashCode() ?: 0)
        return result
    }
}
