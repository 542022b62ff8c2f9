package ui.home.model

/**
 * Row of the home feed with the hide-messages button.
 */
object ListHeader : ListItem
