package ui.home.model

/**
 * Marker of the rows of the home feed list.
 */
interface ListItem
