package app.ui.bookmarks

import app.catalog.model.BookmarksHost
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** The folder page's row binder: kind 1 = the grid cover row, else the extended list row. */
class ItemBinder(private val canSelect: Boolean, private val host: BookmarksHost, private val kind: Int) :
    Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (kind) {
            1 -> GridMediaItemBinder(canSelect, host).invoke(holder)
            else -> ListMediaItemBinder(canSelect, host).invoke(holder)
        }
    }
}
