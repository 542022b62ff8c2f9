package app.ui.delegates4

/**
 * A row of the collection list (cards, titles, the add card, the list state).
 */
interface CollectionItem
