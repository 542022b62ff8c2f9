/*
 * Data class row for a weekly top user, equal when user, place and pointInfo match.
 */
package ui.home.model

import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.model.user.PointInfo

data class WeeklyTopUserItem(
    val user: LibUser,
    val place: Int,
    val pointInfo: PointInfo
) : ListItem
