package ui.ignore

/** A row of the ignore list. */
interface IgnoreListItem
