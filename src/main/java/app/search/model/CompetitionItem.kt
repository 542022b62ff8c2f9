package app.search.model

/**
 * The header over the search history.
 */
object CompetitionItem : SearchItem
