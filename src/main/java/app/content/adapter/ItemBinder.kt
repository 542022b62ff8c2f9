/*
 * Binds per-item data into reused view holders, with the integer type picking which layout and
 * item class are expected. Each branch reads the holder's current item or the payload passed to
 * invoke and rewrites padding, text, visibility or vote state. Branches 2–4 read the payload,
 * while the rest rebuild from the item itself.
 */
package app.content.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.reader.chapters.BranchQuery
import app.reader.chapters.BranchState
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.BookmarkCardBinding
import app.ui.binding.ButtonBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.TextViewBinding
import util.thread.dp
import images.ImageLoader
import ui.comments.CommentEntry
import ui.comments.IndexedComment
import ui.comments.LabelItem
import ru.zenvavo.R
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.ui.widgets.RoundedImageView
import viewutils.updateVotes

class ItemBinder(
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val type: Int
) : Function1<Any, Unit> {
    override fun invoke(payloads: Any) {
        when (type) {
            0 -> {
                val depth = run {
                    val d = binding.item as IndexedComment
                    // Levels of 6 and up are reduced by 4, e.g. level 7 becomes depth 3 and level
                    // 5 stays 5.
                    if (d.comment.commentLevel >= 6) d.comment.commentLevel - 4 else d.comment.commentLevel
                }
                val l = binding.binding as ButtonBinding
                with(l.root) {
                    // Depth 3 gives 3 × 14dp + 12dp = 54dp of left padding, keeping the right
                    // padding and clearing top and bottom.
                    setPadding(depth * 14.dp() + 12.dp(), 0, paddingRight, 0)
                }
            }
            1 -> {
                val l = binding.binding as TextViewBinding
                // Keeps the existing left padding and sets only the 60dp top gap and the label
                // text.
                l.root.paddingLeft.let { pad ->
                    val label = binding.item as LabelItem
                    l.root.setPadding(pad, 60.dp(), l.root.paddingRight, l.root.paddingBottom)
                    l.text.text = label.label
                }
            }
            2, 3 -> {
                val votes = payloads as VoteData
                val d = binding.item as CommentEntry
                // A null stored voteData yields a null user, so any non-null incoming user counts
                // as different.
                val differentUser = votes.user != d.comment.voteData?.user
                // When the users match, neither the stored vote data nor the views change.
                if (differentUser) {
                    d.comment.voteData = votes
                    binding.updateVotes(votes)
                }
            }
            4 -> {
                val isLoading = payloads as Boolean
                val l = binding.binding as BookmarkCardBinding
                with(l.imageViewNotify) {
                    // The notify icon and the progress bar are switched in opposite directions, so
                    // exactly one of them shows.
                    visibility = isLoading.not().let { if (it) View.VISIBLE else View.GONE }
                }
                with(l.progressBar) {
                    visibility = isLoading.let { if (it) View.VISIBLE else View.GONE }
                }
            }
            5 -> {
                val l = binding.binding as BookmarkCardBinding
                val context = binding.context
                // Holders are reused, so the icon is created only while the container is empty to
                // avoid stacking a new one on each rebind.
                if (l.iconContainer.childCount == 0) {
                    val state = binding.item as BranchState
                    // An expanded branch yields no team, so it keeps the placeholder image and
                    // gets no title text.
                    val team = state.takeIf { it.expanded.not() }?.branch?.teams?.firstOrNull()
                    val view = RoundedImageView(context)
                    view.layoutParams = LinearLayout.LayoutParams(30.dp(), 30.dp())
                    view.scaleType = ImageView.ScaleType.CENTER_CROP
                    view.setImageResource(R.drawable.content_icon_placeholder)
                    view.radius = 5f.dp()
                    // The placeholder set above stays in view until the cover loads.
                    if (!(binding.item as BranchState).expanded && team != null) {
                        ImageLoader.load(view, team.cover, R.drawable.ic_cover_placeholder)
                    }
                    l.iconContainer.addView(view, 0)
                }
                binding.bindBranchNotify()
                val branchState = binding.item as BranchState
                val branch = branchState.takeIf { it.expanded.not() }?.branch
                val team = branch?.teams?.firstOrNull()
                val text = team?.name
                l.titleView.text = text
                // Only expanded branches get the 80dp minimum width and border background;
                // collapsed ones clear both.
                l.titleView.minWidth = branchState.expanded.let { if (it) 80.dp() else 0 }
                l.titleView.background = branchState.expanded.let {
                    if (it) context.getDrawable(R.drawable.bookmark_admin_border2) else null
                }
                // Drawn at half opacity unless the branch is visible or expanded.
                l.root.alpha = if (branchState.visible || branchState.expanded) 1f else 0.5f
            }
            6 -> {
                val l = binding.binding as ProgressOverlayBinding
                with(l.root) {
                    (layoutParams as RecyclerView.LayoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                with(l.progressBar) {
                    setPadding(paddingLeft, 36.dp(), paddingRight, paddingBottom)
                }
            }
            else -> {
                val l = binding.binding as TextViewBinding
                with(l.root) {
                    setPadding(12.dp(), 42.dp(), 12.dp(), paddingBottom)
                }
                with(l.text) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    setTextSize(13.0f)
                    setLineSpacing(0f, 1.3f)
                    val text = run {
                        val d = binding.item as BranchQuery
                        val query = d.query
                        // A non-null branchId is resolved as a string resource through getString;
                        // otherwise the raw query text is shown.
                        val id = d.branchId?.let { binding.getString(it) } ?: query
                        id
                    }
                    this.text = text
                }
            }
        }
    }
}
