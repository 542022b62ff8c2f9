package app.adapter

/**
 * The footer of a favourites list whose last page failed to load: tapping it retries.
 */
object RetryItem : Item
