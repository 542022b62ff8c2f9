package app.work.data

import androidx.appcompat.widget.SearchView
import app.catalog.filter.FilterFragment
import app.catalog.filter.filterItems
import app.ui.binding.FiltersBinding

/**
 * Query listener whose target is picked by [kind]: 16 filters the rows of the catalog filter list
 * page ([owner] the FilterFragment, [target] its binding); the toolbar form hands the query (null
 * when empty) to the toolbar's search callback ([owner]) with [target] the search view. A submit
 * also takes the focus from the search view.
 */
class SearchQueryListener(
    private val owner: Any?,
    private val flag: Boolean,
    private val target: Any?,
    private val kind: Int
) : SearchView.OnQueryTextListener {

    /** The toolbar form (LibToolbar.setSearchEvent). */
    constructor(listener: ((String?) -> Any?)?, flag: Boolean, view: SearchView) : this(listener, flag, view, 0)

    override fun onQueryTextChange(newText: String): Boolean {
        when (kind) {
            16 -> filterItems(owner as FilterFragment, newText)
            else -> (owner as ((String?) -> Any?)?)?.invoke(newText.takeIf { it.isNotEmpty() })
        }
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        when (kind) {
            16 -> {
                filterItems(owner as FilterFragment, query)
                (target as FiltersBinding).searchView.clearFocus()
            }
            else -> {
                (owner as ((String?) -> Any?)?)?.invoke(query.takeIf { it.isNotEmpty() })
                (target as SearchView).clearFocus()
            }
        }
        return false
    }
}
