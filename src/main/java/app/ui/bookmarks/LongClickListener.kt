/*
 * Long-press handlers for grid and list bookmark rows that open the folder sheet for the row's
 * media. When canSelect is false they return false, so the long press is left unhandled and
 * nothing opens.
 */
package app.ui.bookmarks

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.view.View
import bookmarklist.BookmarkCallback
import app.dependency.core.GridMediaItem
import app.dependency.core.ListMediaItem

class LongClickListener(private val holder: AdapterDelegateViewBindingViewHolder<*, *>, private val canSelect: Boolean, private val callback: BookmarkCallback) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        return if (!canSelect) false else {
            // The cast happens only after the canSelect check, so an item of the wrong type fails
            // only when selection is enabled.
            callback.showFolderSheet((holder.item as GridMediaItem).media)
            true
        }
    }
}

class LongClickListener2(private val holder: AdapterDelegateViewBindingViewHolder<*, *>, private val canSelect: Boolean, private val callback: BookmarkCallback) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        return if (!canSelect) false else {
            callback.showFolderSheet((holder.item as ListMediaItem).media)
            true
        }
    }
}
