package app.work.data

import androidx.appcompat.widget.SearchView
import app.ignore.IgnoreListFragment
import app.search2.SearchFragment
import app.ui.binding.IgnoreListBinding
import app.ui.binding.SearchResultsBinding

/**
 * Query listener whose target is picked by [kind]: 19 is the teams search page (app.search2),
 * whose view model searches on every change; the two-argument form (kind 0) is the ignore list,
 * which searches on submit (an empty query lists everyone). A submit also takes the focus from the
 * search view.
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
        }
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        when (kind) {
            19 -> {
                (owner as SearchFragment).viewModel.search(query)
                (binding as SearchResultsBinding).searchView.clearFocus()
            }
            0 -> {
                (owner as IgnoreListFragment).viewModel.setQuery(query.takeIf { it.isNotEmpty() })
                (binding as IgnoreListBinding).searchView.clearFocus()
            }
        }
        return false
    }
}
