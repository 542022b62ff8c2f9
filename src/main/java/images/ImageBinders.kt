/*
 * Builds the book reader's gallery rows: when a holder is created, it gets its own horizontal
 * adapter whose images ImageAdapterDelegate draws with the shared loader, preferences, gesture
 * detector, owner and theme. A bind callback then refills that adapter for each gallery the holder
 * shows.
 */
package images

import android.view.GestureDetector
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.content.media.CoverImageLoader
import app.lifecycle.collect.BindingViewHolder
import app.lifecycle.collect.ImageAdapterDelegate
import app.reader.settings.ReaderPrefs
import app.ui.binding.RecyclerPairBinding
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import themes.ThemeColors
import ui.reader.adapter.Gallery
import ui.reader.adapter.Image

/**
 * The holder set-up of the book reader's image rows, by kind: 5 a gallery, its images side by side
 * in the first list (the chapter's inline image rows), the second list unused.
 */
class ImageBinders(
    val readerPrefs: ReaderPrefs,
    val owner: LifecycleOwner,
    val imageLoader: CoverImageLoader,
    val gestureDetector: GestureDetector,
    val theme: ThemeColors?,
    val kind: Int,
) : (BindingViewHolder) -> Unit {
    /**
     * Runs once per created holder, not per bind; any kind other than 5 leaves the holder
     * untouched.
     */
    override fun invoke(holder: BindingViewHolder) {
        when (kind) {
            5 -> {
                val binding = holder.binding as RecyclerPairBinding
                val adapter = ListDelegationAdapter<List<Any?>>(
                    ImageAdapterDelegate(imageLoader, readerPrefs, gestureDetector, owner, null, theme)
                )
                binding.firstList.layoutManager = LinearLayoutManager(holder.context, LinearLayoutManager.HORIZONTAL, false)
                binding.firstList.adapter = adapter
                binding.secondList.visibility = View.GONE
                holder.setBind {
                    val gallery = holder.item as Gallery
                    // Each image becomes its own row tagged with the gallery's pageId, so a
                    // gallery of three images gives three Image rows sharing one pageId.
                    adapter.items = gallery.format.images.map { Image(gallery.pageId, it) }
                    // Assigning items alone does not redraw the nested list, so the adapter is
                    // told that its whole data set changed.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
