/*
 * A team search result with an optional array of number-text pairs, compared by the array's
 * contents rather than its identity.
 */
package app.search.model

import ru.zenvavo.client.model.team.Team

class SearchTeamItem(val team: Team, val entries: Array<Pair<Int, String>>?) : SearchItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SearchTeamItem
        if (team != other.team) return false
        // contentEquals compares element by element; two null arrays count as equal, but null
        // never equals a non-null array.
        if (!entries.contentEquals(other.entries)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = team.hashCode()
        // contentHashCode gives 0 for a null array, so its hash matches equality.
        result = 31 * result + entries.contentHashCode()
        return result
    }
}
