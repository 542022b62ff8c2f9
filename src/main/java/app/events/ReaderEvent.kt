package app.events

/**
 * An event the reader's view model sends to its screen through the state store.
 */
interface ReaderEvent
