/*
 * Groups point info with name–count pairs for stats, genres and tags.
 */
package fragment

import ru.zenvavo.client.model.user.PointInfo

data class UserStats(
    val pointInfo: PointInfo?,
    val stats: List<Pair<String, Int>?>,
    val genres: List<Pair<String, Int>>?,
    val tags: List<Pair<String, Int>>?
)
