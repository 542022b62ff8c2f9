/*
 * Wraps the collection returned by saveCollection as a list event that submitCollection sends.
 */
package app.collection.edit

import events.ListEvent as ViewEvent
import ru.zenvavo.ui.collections.data.model.ExtendedCollection

data class CreateEventData(val extendedData: ExtendedCollection) : ViewEvent {
    /** The saved collection. */
    val collection: ExtendedCollection
        get() = extendedData
}
