package app.reader.adapter2

import ui.reader.adapter.CommentReplyItem
import ui.reader.adapter.CommentsHeaderItem
import ui.reader.adapter.EmptyItem
import ui.reader.adapter.ItemTypeD
import ui.reader.adapter.LoadCommentsItem
import ui.reader.adapter.LoadingItem
import ui.reader.adapter.TitleItem

/**
 * The row checks of the comments under a reader chapter, one for each of their row layouts:
 * [top] the button that loads the comments, [bottom] the replies of a comment (a button with
 * progress), [sticky] the "show more" row of a collapsed branch, [username] the comments header,
 * [question] a notice line (no comments yet, removed thread), [page] the loading row, [profile]
 * the empty state.
 */
object ItemMatchers {
    @JvmField
    val top: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is LoadCommentsItem }

    @JvmField
    val bottom: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is CommentReplyItem }

    @JvmField
    val sticky: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is ItemTypeD }

    @JvmField
    val username: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is CommentsHeaderItem }

    @JvmField
    val question: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is TitleItem }

    @JvmField
    val page: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is LoadingItem }

    @JvmField
    val profile: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is EmptyItem }
}
