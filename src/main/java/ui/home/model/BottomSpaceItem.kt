package ui.home.model

/**
 * The spacer at the end of a list; with more than one row above it leaves room for the
 * floating button.
 */
data class BottomSpaceItem(val count: Int) : ListItem
