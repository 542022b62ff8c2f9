/*
 * Pairs a LibUser with its Ignore record, which may be null.
 */
package app.ignore

import events.ListEvent
import ru.zenvavo.client.model.user.Ignore
import ru.zenvavo.client.model.user.LibUser

data class IgnoreEvent(val user: LibUser, val ignore: Ignore?) : ListEvent
