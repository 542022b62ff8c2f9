package app.adapter

/**
 * The loading footer of a favourites list while the next page loads.
 */
object LoadingItem : Item
