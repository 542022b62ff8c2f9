/*
 * Event carrying the sent comment and an optional toast to show.
 */
package app.comments.ui

import events.ListEvent
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.comments.data.model.Comment

data class SendEvent(
    val comment: Comment,
    val toast: Toast?,
) : ListEvent
