package app.catalog

import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.model.user.PointInfo

/** A user row of a list: [subtitle] under the name, [pointInfo] for the points rows. */
data class UserItem(
    val user: LibUser,
    val subtitle: String?,
    val pointInfo: PointInfo?,
) : CatalogItem
