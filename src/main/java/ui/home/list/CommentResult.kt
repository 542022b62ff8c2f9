package ui.home.list

/**
 * A row of the home filter-chip list.
 */
interface CommentResult
