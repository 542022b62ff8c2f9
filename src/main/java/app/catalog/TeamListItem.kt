package app.catalog

import ru.zenvavo.client.model.team.Team

/** An entry of the teams directory: the team and its stats shown under it (value, label). */
class TeamListItem(val team: Team, val numbers: Array<Pair<Int, String>>?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeamListItem) return false
        return team == other.team && numbers.contentEquals(other.numbers)
    }

    override fun hashCode(): Int = 31 * team.hashCode() + (numbers?.contentHashCode() ?: 0)
}
