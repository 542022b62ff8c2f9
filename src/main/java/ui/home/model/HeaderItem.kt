package ui.home.model

/**
 * Header row of the home feed.
 */
object HeaderItem : ListItem
