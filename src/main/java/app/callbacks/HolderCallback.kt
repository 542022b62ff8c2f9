package app.callbacks

import app.filters.MediaEntry
import app.ui.binding.CardBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import images.ImageLoader
import ru.zenvavo.R

/**
 * Callback on a similar-title card holder; [kind] 12 binds the card, 15 and 18 run when a vote on
 * it has been sent (their argument is the error, null on success) and show the item's votes: the
 * down count on the primary button (it votes down), the up count on the secondary one.
 */
class HolderCallback(
    val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            12 -> {
                val binding = holder.binding as CardBinding
                val item = holder.item as MediaEntry
                binding.titleView.text = item.media.name
                binding.subtitleView.text = item.title
                binding.detailView.text = item.subtitle
                binding.primaryButton.text = (item.vote?.down ?: 0).toString()
                binding.secondaryButton.text = (item.vote?.up ?: 0).toString()
                ImageLoader.load(binding.image, item.media.imageUrl, R.drawable.default_cover)
            }

            15, 18 -> {
                val binding = holder.binding as CardBinding
                val vote = (holder.item as MediaEntry).vote
                binding.primaryButton.text = (vote?.down ?: 0).toString()
                binding.secondaryButton.text = (vote?.up ?: 0).toString()
            }
        }
    }
}
