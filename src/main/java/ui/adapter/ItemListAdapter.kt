/*
 * Supplies fragments to a ViewPager2 from a list filled through addKeyedItem or addItem, and type
 * decides how each entry is read.
 */
package ui.adapter

import androidx.fragment.app.Fragment
import ui.base.BaseFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ItemListAdapter(
    val type: Int,
    fragment: BaseFragment<*>,
) : FragmentStateAdapter(fragment) {
    // Type 0 keeps (id, fragment) pairs for stable ids, other types keep plain fragments
    val items: ArrayList<Any> = if (type == 1) ArrayList(0) else ArrayList()

    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment = when (type) {
        0 -> (items[position] as Pair<*, *>).second as Fragment
        else -> items[position] as Fragment
    }

    override fun containsItem(itemId: Long): Boolean = when (type) {
        // Both ids are compared as Int, so key 5 matches item id 5L.
        0 -> items.any { ((it as Pair<*, *>).first as Number).toInt() == itemId.toInt() }
        else -> super.containsItem(itemId)
    }

    /**
     * Type 0 takes its ids from the stored keys, so a page keeps its fragment when it moves. Other
     * types fall back to the base adapter, which uses the position as the id.
     */
    override fun getItemId(position: Int): Long = when (type) {
        0 -> ((items[position] as Pair<*, *>).first as Number).toInt().toLong()
        else -> super.getItemId(position)
    }

    fun addKeyedItem(id: Int, fragment: BaseFragment<*>) {
        items += Pair(id, fragment)
    }

    fun addItem(fragment: BaseFragment<*>) {
        items += fragment
    }
}
