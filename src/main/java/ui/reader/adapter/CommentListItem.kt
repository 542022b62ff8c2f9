package ui.reader.adapter

/** A row of the comment thread under a reader chapter. */
interface CommentListItem : ReaderItem
