package app.search

import androidx.appcompat.widget.SearchView
import app.download4.LibrarySearchFragment
import app.ui.binding.SearchCardBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Query listener of a list row's search card ([SearchCardBinding]); [kind] picks the screen. Kind 1
 * is the downloads list (ListenerAction kind 1): every change searches the queue, and a submit also
 * clears the search view's focus. An empty query searches with null (the whole queue).
 */
class AdapterDeleted(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int,
    private val fragment: Any?,
) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String): Boolean {
        when (kind) {
            else -> (fragment as LibrarySearchFragment).viewModel.search(newText.takeIf { it.isNotEmpty() })
        }
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        when (kind) {
            else -> {
                (fragment as LibrarySearchFragment).viewModel.search(query.takeIf { it.isNotEmpty() })
                (holder.binding as SearchCardBinding).searchView.clearFocus()
            }
        }
        return false
    }
}
