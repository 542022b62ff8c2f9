/*
 * Builds a searchable, titled grid screen from the hooks a subclass supplies. onCreateView
 * inflates the binding through createBinding, then runs onBindView, which wires the toolbar, the
 * buttons, the search box, the grid and pull-to-refresh to the view model. Paging is driven from
 * the view: reaching the bottom of the grid asks the view model for the next page, and a pull
 * restarts the search with the current query. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.controls2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import widget.paging.BackHandler
import widget.paging.ItemListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.MutableLiveData
import app.bookmarks.adapter.DelegateCallback
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.zenvavo.client.model.person.ExtendedPerson
import app.ui.binding.SearchResultsBinding
import app.click.ClickActionListener
import app.work.data.PageCache
import app.util7.AppUtils

/**
 * A titled grid of a paged list with a search card: the subclass gives its view model, adapter,
 * title and item width (getColumnCount, in px); the grid has as many columns as fit the screen.
 */
abstract class BaseListFragment : Fragment(), ItemListener, BackHandler {

    var viewBinding: SearchResultsBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because viewBinding is null at
     * those times.
     */
    val binding: SearchResultsBinding get() = viewBinding!!

    /**
     * Calls getAdapter on every read, so it returns whatever instance the subclass hands out.
     */
    val listAdapter: AsyncListDifferDelegationAdapter<*> get() = getAdapter()

    abstract fun getViewModel(): BaseListViewModel<*>

    abstract fun getAdapter(): AsyncListDifferDelegationAdapter<*>

    abstract fun getTitleResId(): Int

    abstract fun getColumnCount(): Int

    abstract fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): SearchResultsBinding

    fun listViewModel(): BaseListViewModel<*> = getViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = createBinding(inflater, container)
        onBindView(inflater, container, savedInstanceState)
        return binding.root
    }

    open fun onBindView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?) {
        binding.toolbar.setTitle(getTitleResId())
        binding.toolbar.setNavigationOnClickListener { onBackClick() }
        binding.firstButton.setOnClickListener(ClickActionListener(binding, 10, this))
        binding.secondButton.setOnClickListener { showSearch(true) }
        binding.searchView.setOnQueryTextListener(PageCache(this, 7, binding))
        // The column count is the screen width divided by the item width, counting whole items
        // only and never fewer than one. For example, 1080 px over 300 px gives 3 columns. An item
        // wider than the screen gives 0, which is raised to 1, and an item width of 0 or less is
        // treated as 1 px.
        val columns = (resources.displayMetrics.widthPixels / getColumnCount().coerceAtLeast(1)).coerceAtLeast(1)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), columns)
        binding.recyclerView.adapter = getAdapter()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll step while the grid sits at its bottom; loadNextPage
                // ignores calls while a page is loading or after the last page.
                if (!recyclerView.canScrollVertically(1)) getViewModel().loadNextPage()
            }
        })
        binding.refreshLayout.setOnRefreshListener {
            // The spinner is hidden at once, and search resets the list to page 1 with the current
            // query.
            binding.refreshLayout.isRefreshing = false
            getViewModel().search(getViewModel().searchQuery)
        }
        // Skipped when the view model already holds items, so a recreated view reuses them instead
        // of reloading page 1.
        if (getViewModel().itemsFlow().value == null) getViewModel().loadNextPage()
    }

    /**
     * The subscribe button of a person row: [loading] shows the request, [callback] gets the result.
     * Lists without person rows have none.
     */
    open fun onPersonLoading(person: ExtendedPerson, loading: MutableLiveData<Boolean>, callback: DelegateCallback) {}

    fun showSearch(show: Boolean) {
        binding.card.isVisible = show
        if (!show) binding.searchView.clearFocus()
    }

    override fun onBackClick() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /** Back in its tab closes the grid, as the tab's other screens do (BaseFragment). */
    override fun onBackPressed(): Boolean {
        AppUtils.getNavigationController(this).postEmpty()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment keeps no reference to the destroyed views.
        viewBinding = null
    }
}
