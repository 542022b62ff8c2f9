package app.catalog.fragment

import app.ui.binding.RefreshableListBinding

import recycler.RecyclerViewHelper

// kind 0 builds the list helper; any other kind reads the folder id from the arguments.
class FolderSupplier(private val fragment: CatalogFragment, private val kind: Int) : () -> Any {
    /**
     * The result is Any, so callers cast it according to kind.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Throws if the binding or adapter is null, or the binding is not a
            // RefreshableListBinding.
            val recyclerView = (fragment.binding!! as RefreshableListBinding).recyclerView
            val adapter = fragment.adapter!!
            RecyclerViewHelper(recyclerView, adapter, intArrayOf(55))
        }
        else -> fragment.requireArguments().getInt("folderId")
    }
}
