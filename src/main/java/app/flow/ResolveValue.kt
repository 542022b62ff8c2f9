package app.flow

import kotlinx.coroutines.channels.SendChannel

/** Hands [message] to the screen collecting this channel, without suspending. */
fun SendChannel<Any?>.resolveValue(message: Any?) {
    trySend(message)
}
