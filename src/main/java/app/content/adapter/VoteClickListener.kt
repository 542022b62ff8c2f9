/*
 * Shows a short animated toast above a detail panel view when it is tapped, passing the host
 * LifecycleOwner to the toast builder. The integer type picks the text and the anchor view.
 */
package app.content.adapter

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.DetailPanelBinding2
import util.thread.dp
import androidx.lifecycle.LifecycleOwner
import ui.comments.CommentEntry
import popup.show
import ru.zenvavo.R
import app.util7.AppUtils

class VoteClickListener(
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val host: LifecycleOwner,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val d = binding
                val c = host
                val text = run {
                    val comment = d.item as CommentEntry
                    // Throws NullPointerException if the comment has no vote data.
                    val vote = comment.comment.voteData!!
                    val votesText = vote.formatVotes()
                    votesText
                }
                // Anchored 8dp above the third text view of the detail panel.
                AppUtils.buildAnimatedToast(d.context, text, lifecycleOwner = c).show(
                    anchor = (d.binding as DetailPanelBinding2).textThird,
                    offset = (-8).dp()
                )
            }
            else -> {
                val d = binding
                val c = host
                val text = d.getString(R.string.vote_remove_error)
                // Shows a fixed error string anchored to the panel's icon image instead.
                AppUtils.buildAnimatedToast(d.context, text, lifecycleOwner = c).show(
                    anchor = (d.binding as DetailPanelBinding2).iconImage,
                    offset = (-8).dp()
                )
            }
        }
    }
}
