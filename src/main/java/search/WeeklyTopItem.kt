package search

import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.model.user.PointInfo

/** A row of the weekly top: the user's place on the page and level. */
class WeeklyTopItem(user: LibUser, val rank: Int, val pointInfo: PointInfo) : UserSearchItem(user, null)
