package support

import androidx.appcompat.widget.SearchView
import app.collections.CollectionsFragment2
import app.ui.binding.TabbedPagerBinding

/**
 * Query listener whose target is picked by [kind]: 18 is the collections screen, whose view model
 * takes the query (null when empty) on every change; a submit also takes the focus from the search
 * view.
 */
class PagePickerListener(
    private val owner: Any?,
    private val flag: Boolean,
    private val binding: Any?,
    private val kind: Int
) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String): Boolean {
        when (kind) {
            18 -> (owner as CollectionsFragment2).viewModel.setQuery(newText.takeIf { it.isNotEmpty() })
        }
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        when (kind) {
            18 -> {
                (owner as CollectionsFragment2).viewModel.setQuery(query.takeIf { it.isNotEmpty() })
                (binding as TabbedPagerBinding?)?.searchView?.clearFocus()
            }
        }
        return false
    }
}
