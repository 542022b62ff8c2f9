/*
 * Team row that holds a Team and an optional array of int/string pairs, with equality over the
 * base fields, the team and the array's contents.
 */
package app.adapter

import ru.zenvavo.client.model.team.Team

class TeamItem(
    id: Long,
    visible: Boolean,
    val team: Team,
    val attachments: Array<Pair<Int, String>>?
) : BaseItem(id, visible) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeamItem) return false

        if (!super.equals(other)) return false

        if (team != other.team) return false
        // Arrays are compared element by element, so two null arrays are equal, but null and an
        // empty array are not.
        if (!attachments.contentEquals(other.attachments)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + team.hashCode()
        // A null array hashes to 0 and an empty array to 1, which keeps the two cases apart.
        result = 31 * result + (attachments?.contentHashCode() ?: 0)
        return result
    }
}
