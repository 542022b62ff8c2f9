/*
 * Creates the fragment's lazily built list objects by kind: 0 makes the CollectionAdapter, and any
 * other kind makes a ScrollHelper over the bound RecyclerView and that same adapter.
 */
package app.collections2

import app.ui.delegates4.CollectionAdapter
import scroll.ScrollHelper

class HomeFactory(
    val owner: CollectionsFragment,
    val kind: Int
) : Function0<Any> {

    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                val adapter = CollectionAdapter(owner, null, null)
                return adapter
            }
            else -> {
                // Binding non-null for scrollHelper creation
                val binding = owner.binding!!
                val recyclerView = binding.recyclerView
                val scrollHelper = ScrollHelper(recyclerView, owner.adapter.value as CollectionAdapter, intArrayOf(40))
                return scrollHelper
            }
        }
    }
}
