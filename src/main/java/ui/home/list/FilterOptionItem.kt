package ui.home.list

/** A row of the content-filter chip list: an option row (one filter value to pick). */
object FilterOptionItem : CommentResult
