/*
 * Callback on a ContentViewModel. For kind 0 it handles a failure by posting false to
 * loadingState. For other kinds it turns a single comment node into the list shown in
 * commentsState.
 */
package app.comments2

import ui.comments.CommentsDivider
import ui.comments.LabelItem
import app.comments.model.CommentNode
import app.comments.util.buildCommentEntries

class CommentTreeCallback(
    private val owner: ContentViewModel,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val throwable = p1 as Throwable
                owner.loadingState.postValue(false)
            }

            else -> {
                val commentNode = p1 as CommentNode?
                val items = buildCommentEntries(
                    commentNode?.let { arrayOf(it).toList() },
                    null,
                    (owner.prefs.commentsNestingLevel().get() as Number).toInt(),
                    false,
                    false,
                    true
                )
                // When no entries come back, a single label item is shown instead of an empty
                // list.
                if (items.isEmpty()) {
                    items.add(LabelItem("Похоже, что ветка комментариев была удалена"))
                }
                // Capacity covers the items plus the two dividers that frame the thread; null
                // entries are dropped before the list is published.
                val list = buildList<Any?>(items.size + 2) {
                    add(CommentsDivider())
                    addAll(items)
                    add(CommentsDivider())
                }
                owner.commentsState.value = list.filterNotNull()
            }
        }
    }
}
