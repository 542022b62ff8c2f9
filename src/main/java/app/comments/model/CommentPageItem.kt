package app.comments.model

import app.ui.ItemReaderTitle

/** A page of the manga reader's pager that lists the comments of a chapter ([entry]). */
class CommentPageItem(val entry: ItemReaderTitle)
