/*
 * Click handler for list item view holders. It reads the holder's current item at click time,
 * casts it to the type the kind expects and forwards a single action to the shared
 * ChipSelectionListener. Kinds 0 to 5 search by header, open a role or a single person, open a
 * preview, open an item in mode 1 or 0, and open a team. Any other kind applies the group's
 * default filter.
 */
package app.filters

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.callbacks.HolderCallback
import app.media.detail.ChipSelectionListener

class ItemClickListener(
    val presenter: ChipSelectionListener,
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val kind: Int
) : View.OnClickListener {

    /**
     * Same as the primary constructor, with the first two arguments swapped.
     */
    constructor(binding: AdapterDelegateViewBindingViewHolder<*, *>, presenter: ChipSelectionListener, kind: Int) : this(presenter, binding, kind)

    /**
     * The default filter chip of a filter group (the else kind).
     */
    constructor(presenter: ChipSelectionListener, binding: AdapterDelegateViewBindingViewHolder<*, *>) : this(presenter, binding, 6)

    override fun onClick(view: View) {
        return when (kind) {
            // A null header does nothing.
            0 -> {
                val holder = binding
                val controller = presenter
                (holder.item as ExpandableSection).header?.let { searchQuery: String ->
                    controller.onSearchQuery(searchQuery)
                }
                Unit
            }
            1 -> {
                val holder = binding
                val controller = presenter
                // Several persons open the role listing and exactly one opens that person
                // directly. An empty list makes first() throw.
                if ((holder.item as CrewList).persons.size > 1) {
                    controller.onRoleClick((holder.item as CrewList).role)
                } else {
                    controller.openPerson((holder.item as CrewList).persons.first())
                }
                Unit
            }
            2 -> {
                val controller = presenter
                val holder = binding
                controller.openPreview((holder.item as MediaEntry).media)
                Unit
            }
            // Items with a null id are ignored. Kinds 3 and 4 differ only in the mode argument (1
            // vs 0) and the callback kind (15 vs 18).
            3 -> {
                val holder = binding
                val controller = presenter
                (holder.item as MediaEntry).id?.let { id: Long ->
                    controller.onOpenItem(id, 1, HolderCallback(holder, 15))
                }
                Unit
            }
            4 -> {
                val holder = binding
                val controller = presenter
                (holder.item as MediaEntry).id?.let { id: Long ->
                    controller.onOpenItem(id, 0, HolderCallback(holder, 18))
                }
                Unit
            }
            5 -> {
                val controller = presenter
                val holder = binding
                controller.openTeam((holder.item as TeamItem).team)
                Unit
            }
            else -> {
                val controller = presenter
                val holder = binding
                // Throws when the group has no default filter.
                val filter = (holder.item as FilterGroupState).defaultFilter!!
                controller.onFilterChanged(filter)
                Unit
            }
        }
    }
}
