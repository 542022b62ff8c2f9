package app.ui.bookmarks

import app.catalog.model.BookmarksHost
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** The folder page's row binder: kind 1 = the extended list row (BindingInflater 9), else the grid cover row (8). */
class ItemBinder(private val canSelect: Boolean, private val host: BookmarksHost, private val kind: Int) :
    Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (kind) {
            1 -> ListMediaItemBinder(canSelect, host).invoke(holder)
            else -> GridMediaItemBinder(canSelect, host).invoke(holder)
        }
    }
}
