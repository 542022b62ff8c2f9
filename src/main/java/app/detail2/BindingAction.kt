package app.detail2

import android.view.View
import app.ui.binding.MediaCardBinding
import app.ui.binding.PostItemBinding
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Callbacks bound to a list row: kind 1 is the user-content post row's body-text change (the expand
 * button shows when the text runs past the collapsed six lines), kind 2 the collection card's
 * recycle (its cover loads are cleared).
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
