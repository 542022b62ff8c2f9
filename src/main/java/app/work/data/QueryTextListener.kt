package app.work.data

import androidx.appcompat.widget.SearchView
import app.ignore.IgnoreListFragment
import app.search2.SearchFragment
import app.ui.binding.IgnoreListBinding
import app.ui.binding.SearchResultsBinding
import bindings.SearchBarBinding
import catalog.CatalogFragment2
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Query listener whose target is picked by [kind]: 19 is the teams search page (app.search2),
 * whose view model searches on every change; the two-argument form (kind 0) is the ignore list,
 * which searches on submit and lists everyone again once the text is cleared (the search view
 * never submits an empty query). A submit also takes the focus from the search view. Kind 14 is
 * the search bar at the top of a catalog list ([owner] the list screen, [binding] the bar's
 * holder), which searches on submit.
 */
class QueryTextListener(
    private val owner: Any?,
    private val kind: Int,
    private val binding: Any?
) : SearchView.OnQueryTextListener {

    /** The ignore list's form. */
    constructor(fragment: IgnoreListFragment, binding: IgnoreListBinding) : this(fragment, 0, binding)

    override fun onQueryTextChange(newText: String): Boolean {
        when (kind) {
            19 -> (owner as SearchFragment).viewModel.search(newText)
            0 -> if (newText.isEmpty()) (owner as IgnoreListFragment).viewModel.setQuery(null)
        }
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        when (kind) {
            19 -> {
                (owner as SearchFragment).viewModel.search(query)
                (binding as SearchResultsBinding).searchView.clearFocus()
            }
            14 -> {
                (owner as CatalogFragment2<*, *>).viewModel.search(query.takeIf { it.isNotEmpty() })
                ((binding as AdapterDelegateViewBindingViewHolder<*, *>).binding as SearchBarBinding).searchView.clearFocus()
            }
            0 -> {
                (owner as IgnoreListFragment).viewModel.setQuery(query.takeIf { it.isNotEmpty() })
                (binding as IgnoreListBinding).searchView.clearFocus()
            }
        }
        return false
    }
}
