/*
 * Clickable text span that sends a tap to one of two presenter actions, picked by the constructor
 * that built it.
 */
package app.content.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.comments.ui.CommentActions
import app.ui.BaseCommentPresenter

class LinkSpan private constructor(
    private val mode: Int,
    private val target: Any
) : ClickableSpan() {

    constructor(presenter: CommentActions) : this(0, presenter)
    constructor(presenter: BaseCommentPresenter) : this(1, presenter)

    /**
     * The cast matches the constructor, since mode 0 only comes from the CommentActions overload.
     */
    override fun onClick(widget: View) {
        when (mode) {
            0 -> (target as CommentActions).onScrollTop()
            else -> (target as BaseCommentPresenter).showBlockedCommentsFaq()
        }
    }

    /**
     * Only the color is set and super is not called, so the default ClickableSpan underline is not
     * applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
    }
}
