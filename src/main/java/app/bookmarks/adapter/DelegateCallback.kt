/*
 * Applies a result value to a list row or a screen, depending on kind. Kind 0 redraws a person row
 * from its first credit. Kind 1 writes the subscription flag and a credit into the person model.
 * Any other kind hands an index to the hosting screen. In kinds 0 and 1, id is the adapter
 * position to refresh; otherwise it is sent as the group id.
 */
package app.bookmarks.adapter

import android.os.Bundle

import app.ui.binding.DetailItemBinding
import app.catalog.PersonItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.pages.ui.OnEntryChangeListener
import app.pages.ui.SectionsFragment

import ru.zenvavo.client.model.FavouriteData

/**
 * Kinds 0 and 1 expect target to be an AdapterDelegateViewBindingViewHolder<*, *> holding a PersonItem; any other kind
 * expects a SectionsFragment.
 */
class DelegateCallback(
    private val id: Int,
    private val kind: Int,
    private val target: Any
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // value is ignored in this branch; the row is redrawn from the model alone.
            0 -> {
                val holder = target as AdapterDelegateViewBindingViewHolder<*, *>

                val binding = holder.binding as DetailItemBinding
                binding.title.setText((holder.item as PersonItem).person.name)

                // getOrNull(0) gives null for an empty credits list, so a person with no credits
                // leaves number and text unchanged, keeping whatever the views showed before.
                val credit = (holder.item as PersonItem).person.credits?.let {
                    it.getOrNull(0)
                }

                credit?.let {
                    val pair = it as Pair<Int, CharSequence>
                    val text1 = pair.first.toString()
                    binding.number.setText(text1)

                    val text2 = pair.second
                    binding.text.setText(text2)
                }

                holder.bindingAdapter?.notifyItemChanged(id)
            }
            1 -> {
                // value must be a Triple of subscribed flag, text and number; any other type
                // throws ClassCastException.
                val triple = value as Triple<Boolean, CharSequence, Int>
                val holder = target as AdapterDelegateViewBindingViewHolder<*, *>

                val favourite = (holder.item as PersonItem).person.favourite
                val subscribed = triple.first

                // If the person has no favourite data yet, a new FavouriteData is built from the
                // person's model and id; otherwise only the flag is changed.
                if (favourite == null) {
                    (holder.item as PersonItem).person.also {
                        it.favourite = FavouriteData(
                            (holder.item as PersonItem).person.model,
                            it.id,
                            subscribed
                        )
                    }
                } else {
                    val favourite = (holder.item as PersonItem).person.favourite
                    favourite?.let {
                        it.isSubscribed = subscribed
                    }
                }

                val credits = (holder.item as PersonItem).person.credits

                // Index 1 is overwritten only when at least two credits exist. For example, the
                // triple (true, "5", 3) sets credits[1] to Pair(3, "5"), while a null or one-item
                // list is left unchanged.
                if ((credits?.size ?: 0) >= 2) {
                    val index = 1
                    (holder.item as PersonItem).person.credits?.set(index, Pair(triple.third, triple.second.toString()))
                }

                holder.bindingAdapter?.notifyItemChanged(id)
            }
            else -> {
                val sectionsFragment = target as SectionsFragment
                val parentHost = sectionsFragment.parentHost

                // When a host exists the change goes straight to its listener, and tagType must be
                // set or the !! throws NullPointerException.
                if (parentHost != null) {
                    val listener = parentHost
                    val tagType = sectionsFragment.tagType!!
                    listener.onEntryChanged(id, value as Int, tagType)
                } else {
                    // Without a host, the same id and index are sent as a fragment result under
                    // controls_request_key to the parent fragment manager.
                    val bundle = Bundle()
                    bundle.putInt("groupId", id)
                    bundle.putInt("index", value as Int)
                    sectionsFragment.parentFragmentManager.setFragmentResult("controls_request_key", bundle)
                }
            }
        }
    }
}
