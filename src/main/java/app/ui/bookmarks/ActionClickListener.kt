/*
 * Six click listeners for the action buttons of bookmark rows. Each one reads the item bound to
 * its view holder when the click happens and passes that item's media to one BookmarkCallback
 * method: the folder sheet, the notes dialog or the reader. The first three cast the item to
 * GridMediaItem and the last three to ListMediaItem. Attaching one to a holder of the other kind
 * throws ClassCastException on click.
 */
package app.ui.bookmarks

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.view.View
import bookmarklist.BookmarkCallback
import app.dependency.core.GridMediaItem
import app.dependency.core.ListMediaItem

class ActionClickListener(private val holder: AdapterDelegateViewBindingViewHolder<*, *>, private val callback: BookmarkCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        // holder.item is read at click time rather than captured at construction, so a recycled
        // holder acts on the item it currently shows.
        callback.showFolderSheet((holder.item as GridMediaItem).media)
    }
}

class ActionClickListener2(private val holder: AdapterDelegateViewBindingViewHolder<*, *>, private val callback: BookmarkCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.showNotesDialog((holder.item as GridMediaItem).media)
    }
}

class ActionClickListener3(private val holder: AdapterDelegateViewBindingViewHolder<*, *>, private val callback: BookmarkCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        val m = (holder.item as GridMediaItem).media
        // The reader gets both the wrapped media and its content entry, so it can open at that
        // content.
        callback.openReader(m.media, m.content)
    }
}

class ActionClickListener4(private val holder: AdapterDelegateViewBindingViewHolder<*, *>, private val callback: BookmarkCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.showFolderSheet((holder.item as ListMediaItem).media)
    }
}

class ActionClickListener5(private val holder: AdapterDelegateViewBindingViewHolder<*, *>, private val callback: BookmarkCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.showNotesDialog((holder.item as ListMediaItem).media)
    }
}

class ActionClickListener6(private val holder: AdapterDelegateViewBindingViewHolder<*, *>, private val callback: BookmarkCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        val m = (holder.item as ListMediaItem).media
        callback.openReader(m.media, m.content)
    }
}
