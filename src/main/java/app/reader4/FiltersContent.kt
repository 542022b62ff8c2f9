package app.reader4

import events.ListEvent

/**
 * The bookmark controller's event handler: receives each event the controller dispatches (its
 * toasts and the saved-bookmark event). The reader view model sets it while it is bound.
 */
typealias FiltersContent = suspend (ListEvent) -> Unit
