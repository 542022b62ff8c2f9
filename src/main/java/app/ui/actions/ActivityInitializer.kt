package app.ui.actions

import androidx.viewbinding.ViewBinding
import app.ui.bookmarks.AdapterDelegateBinder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.ui.preview.image.ImageViewerActivity

/**
 * Holder set-up of an activity's list rows by [kind]. Kind 5 (activity = the image viewer): a
 * thumbnail of the strip, bound by AdapterDelegateBinder kind 1 (the picture); a tap shows its
 * image in the pager.
 */
class ActivityInitializer(private val kind: Int, private val activity: Any?) :
    (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        when (kind) {
            5 -> {
                val viewer = activity as ImageViewerActivity
                holder.binding.root.setOnClickListener {
                    viewer.scrollToPage(holder.bindingAdapterPosition, true)
                }
                holder.bind(AdapterDelegateBinder(holder, 1))
            }
        }
    }
}
