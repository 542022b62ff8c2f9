package comments

import app.reader.adapter2.ItemMatchers

/** The row matchers of the comments under a reader chapter (the manga reader's ItemMatchers). */
object CommentViewTypes {
    val COMMENT = ItemMatchers.top

    val REPLY = ItemMatchers.bottom

    val SHOW_MORE = ItemMatchers.sticky

    val HEADER = ItemMatchers.username

    val EMPTY = ItemMatchers.question

    val LOADING = ItemMatchers.page

    val ERROR = ItemMatchers.profile
}
