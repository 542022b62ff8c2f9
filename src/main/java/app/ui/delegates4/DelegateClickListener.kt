/*
 * Turns a click on a list row into a call on a CollectionView. The holder's current item is read
 * at click time and cast to the item type that the chosen kind expects, so a mismatched item
 * throws ClassCastException from onClick.
 */
package app.ui.delegates4

import android.os.Parcelable
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.collections2.CollectionView
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.feature.media.data.Media

/** Forwards clicks on the item bound to [holder] to [callback]; [kind] selects the action. */
class DelegateClickListener(
    val callback: CollectionView,
    val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Holder-first shortcut that fixes kind 2, the add-media-or-person action.
     */
    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, callback: CollectionView) : this(callback, holder, 2)

    override fun onClick(view: View) {
        // Kind 5 moves the block one step earlier, and every other unlisted kind, negatives
        // included, moves it one step later. With start 3 these call updatePosition(3, 2) and
        // updatePosition(3, 4).
        when (kind) {
            0 -> callback.setCollection((holder.item as CollectionWithTags).collection)
            1 -> callback.add((holder.item as CardAdd).from)
            2 -> {
                // A model that is null, or is neither Media nor Person, makes the click do
                // nothing.
                val model: Parcelable? = (holder.item as Card).model
                if (model is Media) {
                    callback.addMedia((holder.item as Card).model as Media)
                } else if (model is Person) {
                    callback.addPerson((holder.item as Card).model as Person)
                }
            }
            // The item's badge and model are passed through unchecked, so a null model reaches
            // openDetails as null.
            3 -> callback.openDetails((holder.item as Card).badge, (holder.item as Card).model)
            4 -> callback.showCount((holder.item as EditingBlockTitle).start)
            5 -> callback.updatePosition(
                (holder.item as EditingBlockTitle).start,
                (holder.item as EditingBlockTitle).start - 1,
            )
            else -> callback.updatePosition(
                (holder.item as EditingBlockTitle).start,
                (holder.item as EditingBlockTitle).start + 1,
            )
        }
    }
}
