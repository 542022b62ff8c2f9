/*
 * Builds objects for the collection edit fragment, with index choosing which. Index 0 gives an
 * adapter wired to a move handler, and index 1 gives a touch helper for the list. Any other index
 * closes and clears the controls sheet.
 */
package app.collection.edit

import app.ui.delegates4.CollectionAdapter
import app.ui.binding.ToolbarListBinding as FragmentCollectionEditBinding
import recycler.CollectionTouchHelper

class CollectionProviderFactory(
    val fragment: CollectionEditFragment,
    val index: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (index) {
            0 -> {
                val collectionMoveHandler = CollectionMoveHandler(fragment, 0)
                return CollectionAdapter(fragment, fragment, collectionMoveHandler)
            }
            1 -> {
                // Needs the binding to be set and reads the adapter value, so it can only run once
                // the view and adapter exist.
                return CollectionTouchHelper(
                    (fragment.binding!! as FragmentCollectionEditBinding).recyclerView,
                    fragment.adapter.value,
                    intArrayOf(16, 17),
                )
            }
            else -> {
                fragment.controlsSheet?.dismiss()
                fragment.controlsSheet = null
            }
        }
        return Unit
    }
}
