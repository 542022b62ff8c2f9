package app.events

import kotlinx.coroutines.channels.Channel

/** The one-off event channel of a view model (its `stateStore`), handed to the comment loaders. */
typealias EventChannel = Channel<Any?>
