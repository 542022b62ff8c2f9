package fragment

import ru.zenvavo.client.model.user.PointInfo

/**
 * Groups a user's point info with the stats, genre and tag lists.
 */
data class UserStats(
    val pointInfo: PointInfo?,
    val stats: ArrayList<Any?>,
    val genres: List<Any?>?,
    val tags: List<Any?>?
)
