/*
 * Wraps a Team as a list row whose equality and hash code come entirely from the wrapped team.
 */
package app.binding2

import ru.zenvavo.client.model.team.Team

class TeamRow(val team: Team) : MarkerInterface {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeamRow) return false

        if (team != other.team) return false

        return true
    }

    override fun hashCode(): Int {
        return team.hashCode()
    }
}
