package utils

import kotlinx.coroutines.channels.SendChannel

/** Hands [event] to a view model's event channel without suspending; it is dropped if nobody can take it. */
fun sendEvent(events: SendChannel<Any?>, event: Any?) {
    events.trySend(event)
}
