package catalog

import android.view.View
import androidx.core.view.isVisible
import app.bookmarks.adapter.ClickHandler
import app.catalog.MediaEntry
import app.errors.AdapterViewHolder
import app.ui.animation.ViewAnimations
import app.ui.binding.CoverDetailBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import images.ImageLoader
import ru.zenvavo.R

/**
 * Set-up of a title card of the catalog lists (item_cover_detail, the binding BookmarkDelegateBinder
 * kind 1 gives MediaEntry rows): the card scales on press and a tap opens the title (ClickHandler 0,
 * with the title's folder id); each bind shows the name, the kind, the rating badge (only when the
 * title has one), the user's folder of the title (only when it is in one) and the cover.
 */
class MediaCardBinder(private val callback: AdapterViewHolder) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        val binding = holder.binding as CoverDetailBinding
        ViewAnimations.applyPressScale(binding.root, 0.98f, 0.0f, 6)
        binding.root.setOnClickListener(ClickHandler(callback, holder, 0))
        // The layout's read, preview, folder and notes buttons are the bookmark grid's; a catalog card has none
        listOf(binding.readButton, binding.previewButton, binding.folderButton, binding.notesButton).forEach { it.visibility = View.GONE }
        holder.bind {
            val media = (holder.item as MediaEntry).media
            binding.actionBtn.visibility = View.GONE
            binding.textPrimary.text = media.name
            binding.textSecondary.text = media.type
            binding.textFooter.isVisible = media.rating.isNotEmpty()
            binding.textFooter.text = media.rating
            binding.textInfo.isVisible = media.folder != null
            binding.textInfo.text = media.folder?.name
            ImageLoader.load(binding.cover, media.imageUrl, R.drawable.default_cover)
        }
    }
}
