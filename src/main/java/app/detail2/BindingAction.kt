package app.detail2

import android.view.View
import app.ui.binding.MediaCardBinding
import app.ui.binding.PostItemBinding
import app.dispatch2.DispatchRunnable
import bindings.CommentItemBinding
import ru.zenvavo.ui.comments.PinType
import styling.StickyStyle
import ui.comments.CommentEntry
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Callbacks bound to a list row: kind 1 is the user-content post row's body-text change (the expand
 * button shows when the text runs past the collapsed six lines), kind 2 the collection card's
 * recycle (its cover loads are cleared). Kinds 3 and 4 are a comment row's text callbacks (a spoiler
 * opened or closed): 4, on the change, lays the read-more button and fade out again as the bind's
 * pre-draw does; 3, after it, folds a pinned comment's text again as the bind does (the reader's
 * comment rows, app.lifecycle.collect.ReaderItemAction kinds 2 and 1, do the same).
 */
class BindingAction(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val binding = holder.binding as PostItemBinding
                binding.expandButton.visibility = if (binding.bodyText.lineCount > 6) View.VISIBLE else View.GONE
            }
            3 -> if ((holder.item as CommentEntry).mode == PinType.STICKY) {
                StickyStyle.apply(holder.context, (holder.binding as CommentItemBinding).content, true)
            }
            4 -> DispatchRunnable(holder.itemView, holder.binding, holder, 20).run()
            else -> {
                val binding = holder.binding as MediaCardBinding
                val glide = Glide.with(binding.root)
                glide.clear(binding.imageFirst)
                glide.clear(binding.imageSecond)
                glide.clear(binding.imageThird)
            }
        }
    }
}
