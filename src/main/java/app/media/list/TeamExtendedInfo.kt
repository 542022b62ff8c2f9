package app.media.list

import ru.zenvavo.client.model.team.TeamExtended

/** The team's title counts per site (titles_count_details), null when it has none. */
val TeamExtended.info: Array<Int>?
    get() = subManga
