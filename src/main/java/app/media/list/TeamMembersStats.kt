package app.media.list

import ru.zenvavo.client.model.team.TeamExtended

/** The team page's stat counters (count, label), the team's `owners` pairs. */
var TeamExtended.members: Array<Pair<Int, String>>?
    get() = owners
    set(value) {
        owners = value
    }
