/*
 * Four-argument callback that takes a comment list, a comment and two flags, and passes them to
 * one of three comment owners picked by kind. Kind 0 hands them to a ContentViewModel. Kind 1
 * builds items for a CommentThreadPresenter and publishes them. Other kinds update a
 * BaseCommentViewModel. The owner is held as Any and cast on every call, so a kind paired with the
 * wrong owner type throws ClassCastException, and a null flag also fails its cast.
 */
package app.comments2

import app.comments.ui.BaseCommentViewModel
import ru.zenvavo.ui.comments.data.model.Comment
import app.comments.manager.CommentThreadPresenter
import app.comments.util.buildCommentItems
import app.comments.model.CommentNode

class CommentListCallback(
    private val kind: Int,
    private val owner: Any,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val comments = p1 as List<*>?
        when (kind) {
            0 -> {
                val comment = p2 as Comment?
                val showAll = p3 as Boolean
                val isStrict = p4 as Boolean
                val vm = owner as ContentViewModel
                // A null list becomes empty here, whereas kind 1 turns an empty list into null.
                vm.buildCommentList(comments.orEmpty() as List<Comment>, comment, showAll, isStrict)
            }

            1 -> {
                val comment = p2 as Comment?
                val showAll = p3 as Boolean
                val isStrict = p4 as Boolean
                val presenter = owner as CommentThreadPresenter
                // stopped is cleared before the rebuilt items are published.
                presenter.stopped = false
                val list = if (!comments.isNullOrEmpty()) comments else null
                // The nesting depth is read from the current preference value on every call.
                val count = (presenter.flowPreferences.commentsNestingLevel().get() as Number).toInt()
                val items = buildCommentItems(
                    presenter.threadId,
                    presenter.page,
                    list,
                    comment,
                    count,
                    showAll,
                    isStrict,
                    false
                )
                // Publishing replaces the presenter's whole item list at once.
                presenter.commentsState2.value = items
            }

            else -> {
                val comment = p2 as Comment?
                val showAll = p3 as Boolean
                val isStrict = p4 as Boolean
                val baseViewModel = owner as BaseCommentViewModel
                baseViewModel.updateComments(comments as List<CommentNode>?, comment, showAll, isStrict)
            }
        }
    }
}
