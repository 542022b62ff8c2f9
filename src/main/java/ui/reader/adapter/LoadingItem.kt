package ui.reader.adapter

/** The progress row while a page of the thread loads. */
class LoadingItem : CommentListItem
