/*
 * Forwards a click on a list row to one callback method, chosen by the fixed id, for a media
 * entry, person, user or team. The item is read from the holder when the click happens, not at
 * construction, so a recycled holder reports whichever item it is bound to at that moment.
 */
package app.bookmarks.adapter

import android.view.View

import app.person.AdapterViewHolder as ItemClickCallback
import app.catalog.MediaEntry
import app.catalog.PersonItem
import app.catalog.TeamItem
import app.catalog.UserItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

// id selects which item type the click is forwarded for
class ClickHandler(
    private val callback: ItemClickCallback,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val callback = callback
                val item = holder

                // Passes the media and its folder's id, which is null when the media has no
                // folder. A holder bound to anything other than a MediaEntry throws
                // ClassCastException.
                val media = (item.item as MediaEntry).media
                val id = (item.item as MediaEntry).media.folder?.id
                callback.onMediaClick(media, id)
            }
            // Ids 1, 2 and 3 behave identically.
            1 -> {
                val callback = callback
                val item = holder

                callback.onPersonClick((item.item as PersonItem).person)
            }
            2 -> {
                val callback = callback
                val item = holder

                callback.onPersonClick((item.item as PersonItem).person)
            }
            3 -> {
                val callback = callback
                val item = holder

                callback.onPersonClick((item.item as PersonItem).person)
            }
            4 -> {
                val callback = callback
                val item = holder

                callback.onUserClick((item.item as UserItem).user)
            }
            else -> {
                // Any id outside 0 to 4, negatives included, treats the item as a TeamItem.
                val callback = callback
                val item = holder

                callback.onTeamClick((item.item as TeamItem).team)
            }
        }
    }
}
