package app.ui.delegates2

import android.view.View
import app.util7.AppUtils
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.comments.CommentEntry
import util.thread.DimensionUtils

/**
 * Click on a view of the comment row in [holder], by [kind]: 14 (the reaction button) shows the
 * comment's up and down votes in a tooltip below the button, as the collection screen's votes
 * button does. A comment without votes shows nothing.
 */
class ClickHandler2(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            else -> {
                val votes = (holder.item as CommentEntry).comment.voteData ?: return
                val tooltip = AppUtils.buildAnimatedToast(context = holder.context, text = votes.formatVotes())
                tooltip.showAlignBottom(view, -DimensionUtils.dp(8), DimensionUtils.dp(14))
            }
        }
    }
}
