/*
 * Wraps a Team as a list value; equality and hash code follow only the wrapped team.
 */
package app.filters

import ru.zenvavo.client.model.team.Team

class TeamItem(
    val team: Team
) : DataValue {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TeamItem
        return team == other.team
    }

    override fun hashCode(): Int = team.hashCode()
}
