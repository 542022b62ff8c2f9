package app.adapter

/**
 * The row of a favourites tab whose page is loading: a progress indicator.
 */
object RetryItem : Item
