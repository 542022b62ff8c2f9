package events

/**
 * Marker of the one-shot events a view model sends to its screen (toasts, list changes, ...).
 */
interface ListEvent
