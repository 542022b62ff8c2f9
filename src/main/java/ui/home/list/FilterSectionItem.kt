package ui.home.list

/** A row of the content-filter chip list: a section header row. */
object FilterSectionItem : CommentResult
