/*
 * Handles clicks on a list row by sending the bound ModelItem's media either to the fragment's
 * preview or to a storage sheet, chosen by mode.
 */
package app.download.adapter

import android.os.Bundle
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.download4.LibrarySearchFragment
import app.storage.ui.StorageSheetFragment

class DelegateClickListener(val callback: LibrarySearchFragment, val binding: AdapterDelegateViewBindingViewHolder<*, *>, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Mode 0 opens the preview and any other value shows the sheet. The item is read from the
        // holder at click time, so the listener acts on whatever item is bound then; a
        // non-ModelItem throws ClassCastException.
        when(mode) {
            0 -> {
                callback.loadPreview((binding.item as ModelItem).model.media)
            }
            else -> {
                val callback = this.callback
                val slug = (this.binding.item as ModelItem).model.media.slugUrl
                val source = (this.binding.item as ModelItem).model.media.sourceId
                val bundle = Bundle()
                bundle.putString("slug", slug)
                bundle.putString("source", source)
                val storageSheetFragment = StorageSheetFragment()
                storageSheetFragment.arguments = bundle
                // The sheet is shown through the fragment's childFragmentManager, so it is a child
                // of the calling fragment.
                storageSheetFragment.show(callback.childFragmentManager, "LocalMediaSheet")
            }
        }
    }
}
