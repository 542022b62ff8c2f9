/*
 * Endless-scroll listener that asks the search view model to load another page for the selected
 * tab, using the text currently typed in the search view.
 */
package app.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchFragmentBinding
import widget.paging.EndlessScrollListener

class PagingScrollListener(
    private val owner: SearchFragment,
    private val binding: SearchFragmentBinding,
    layoutManager: RecyclerView.LayoutManager?
) : EndlessScrollListener(layoutManager as LinearLayoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        val vm = owner.viewModel
        val query = binding.searchView.query.toString()
        val tab = binding.tabLayout.selectedTabPosition
        val loading = vm.isLoading
        // Loads only while isLoading is true, and on tab 0 only when the search type is not MEDIA;
        // for example tab 0 with MEDIA loads nothing, while tab 1 loads whatever the type.
        if (loading.value) {
            if (tab > 0 || vm.searchType !== SearchType.MEDIA) {
                vm.loadTab(query, tab, true)
            }
        }
    }
}
