package app.catalog

import ru.zenvavo.client.model.team.Team

/** A team row of a catalog list with its counters (value, label), null when it has none. */
data class TeamItem(
    val team: Team,
    val stats: Array<Pair<Int, String>>?,
) : CatalogItem
