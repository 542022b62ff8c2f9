package search

import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.model.user.PointInfo

/** A row of the points ranking: the user's place on the page and points. */
class PointsItem(user: LibUser, val points: Int, val pointInfo: PointInfo?) : UserSearchItem(user, null)
