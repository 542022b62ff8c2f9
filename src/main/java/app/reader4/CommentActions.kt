package app.reader4

import ru.zenvavo.client.model.team.TeamWithLinks

/**
 * Actions of the reader's end-of-chapter card: a tap on one of the translating teams listed there.
 */
interface CommentActions {
    fun onTeamClick(team: TeamWithLinks)
}
