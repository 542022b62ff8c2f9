package ui.home.list

/** A row of the content-filter chip list: an entry row (a chosen value). */
object FilterEntryItem : CommentResult
