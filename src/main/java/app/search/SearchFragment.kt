/*
 * Hosts the search screen: a toolbar, a search field, optional tabs and one list fed by
 * SearchViewModel. Every text change goes through search(), which resets paging. A submit or tab
 * change then loads at once, while typing starts the debounced delayedSearch; scrolling to the end
 * raises viewModel.page and loads with append. The list changes only through viewModel.items,
 * collected while the view is started, plus the loading row driven by viewModel.liveData. The
 * toolbar arrow and the system back gesture both end in onBackPressed.
 */
package app.search

import app.hilt.HiltBindingFragment as BindingFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.search.model.EpisodeItem
import transitions.ScreenTransitionProvider
import app.screen.VisibilityListener
import app.work.data.ThemeAttrs as ColorUtils
import app.ui.binding.TabLayoutBinding
import app.ui.delegates.ColumnAdapter
import app.util7.AppUtils
import androidx.viewbinding.ViewBindings as ViewLookup
import widget.paging.BackHandler as BackPressHandler
import widget.paging.EndlessScrollListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.base.BaseViewModel.Companion.launchScoped
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.LibSearchView

class SearchFragment : BindingFragment<TabLayoutBinding>(), BackPressHandler, ScreenTransitionProvider,
    VisibilityListener {

    val viewModel: SearchViewModel by viewModels()
    private val adapter by lazy { ColumnAdapter(this) }
    /**
     * This listener is assigned in onViewCreated, and search() resets it, so search must not run
     * before the view is created.
     */
    private lateinit var endlessListener: EndlessScrollListener

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TabLayoutBinding {
        val view = inflater.inflate(2131558521, container, false)
        // Remembers the id of the view that is looked up, for the error message
        var id = 2131361891
        if (ViewLookup.findChildViewById<AppBarLayout>(view, id) != null) {
            id = 2131362295
            if (ViewLookup.findChildViewById<FrameLayout>(view, id) != null) {
                id = 2131362736
                val recycler = ViewLookup.findChildViewById<RecyclerView>(view, id)
                if (recycler != null) {
                    id = 2131362767
                    val search = ViewLookup.findChildViewById<LibSearchView>(view, id)
                    if (search != null) {
                        id = 2131362867
                        val tabs = ViewLookup.findChildViewById<TabLayout>(view, id)
                        if (tabs != null) {
                            id = 2131363089
                            val toolbar = ViewLookup.findChildViewById<MaterialToolbar>(view, id)
                            if (toolbar != null) {
                                // Only the recycler, search field, tabs and toolbar go into the
                                // binding; the app bar and frame only have to exist. The root must
                                // be a CoordinatorLayout or the cast throws.
                                return TabLayoutBinding(view as CoordinatorLayout, recycler, search, tabs, toolbar)
                            }
                        }
                    }
                }
            }
        }
        // The last id tried belongs to the first child that was missing, so the message names that
        // view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Focus goes to the search field as soon as the view is bound.
        binding!!.search.requestFocus()
    }

    /**
     * Sets isExhausted on the section at position and rebuilds every section, so
     * setItemSelected(2, true) marks the third one. A position past the end of the list throws.
     */
    fun setItemSelected(position: Int, selected: Boolean) {
        val sections = viewModel.mediaResults.value
        if (sections != null) sections[position]?.isExhausted = selected
        val current = viewModel.mediaResults.value
        if (current != null) viewModel.buildSections(current)
    }

    fun search(query: String, isServerSearch: Boolean) {
        // Every new query starts from page 1 and clears the scroll listener's count, so load-more
        // starts over.
        viewModel.page = 1
        endlessListener.reset()
        if (query.isEmpty()) {
            // An empty query stops any running load; tab 0 then calls loadMedia(true), while other
            // tabs publish null.
            viewModel.currentJob?.cancel(null)
            if (binding!!.tabs.selectedTabPosition == 0) viewModel.loadMedia(true)
            else viewModel.publishItems(null)
            return
        }
        val tabIndex = binding!!.tabs.selectedTabPosition
        if (isServerSearch) {
            viewModel.loadTab(query, tabIndex, false)
        } else {
            // Typing "a" and then "b" within 400 ms cancels the first job, so only "ab" is loaded.
            viewModel.searchJob?.cancel(null)
            // Typing is debounced: the search starts only after a short pause
            viewModel.searchJob = viewModel.launchScoped(Dispatchers.Main) {
                viewModel.delayedSearch(query, tabIndex)
            }
        }
    }

    /**
     * A back gesture takes the same path as the toolbar arrow ([onBack]) while this screen is the
     * top one of its container and [view] is shown; under another screen or on a hidden tab it passes
     * the gesture on.
     */
    private fun setScreenTransition(view: View, onBack: () -> Unit) {
        val dispatcher = requireActivity().onBackPressedDispatcher
        dispatcher.addCallback(viewLifecycleOwner) {
            if (parentFragmentManager.fragments.lastOrNull() === this@SearchFragment && view.isShown) {
                onBack()
            } else {
                // Disabling this callback before re-dispatching keeps the dispatcher from calling
                // it again in a loop; it is re-enabled for the next gesture.
                isEnabled = false
                dispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    /** While a search runs on an empty list, the list shows its loading row. */
    fun setLoading(loading: Boolean) {
        if (loading && adapter.items.isNullOrEmpty()) adapter.submitList(listOf(EpisodeItem))
    }

    override fun onBackPressed(): Boolean {
        // In mode 2 with a payload, selectedItems are handed back through setResult before back()
        // leaves the screen; returning true marks the press as handled.
        if (viewModel.mode == 2 && viewModel.payload != null) {
            AppUtils.getNavigationController(this).setResult(viewModel.selectedItems, viewModel.payload!!)
        }
        AppUtils.getNavigationController(this).back()
        return true
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (!isVisible && viewModel.mode == -1) {
            viewModel
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setScreenTransition(view) { onBackPressed() }
        val binding = binding!!
        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationIconTint(ColorUtils.resolveColor(requireContext(), R.attr.colorControlNormal))
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The first tab's hint is the starting hint, and onTabSelected replaces it.
        val hint = getString(viewModel.tabs[0].hintRes)
        val searchView = binding.search
        searchView.queryHint = hint
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                search(query, true)
                // Clearing focus fires the focus listener below, which hides the keyboard after a
                // submit.
                binding.search.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                search(newText, false)
                return true
            }
        })
        searchView.setOnQueryTextFocusChangeListener { focusedView, hasFocus ->
            if (!hasFocus) {
                val inputManager = requireContext().getSystemService(InputMethodManager::class.java)
                inputManager?.hideSoftInputFromWindow(focusedView.windowToken, 0)
            }
        }
        val tabLayout = binding.tabs
        // With a headerTitleId, no tabs are added and the bar is hidden. selectedTabPosition is
        // then -1, so search passes -1 as the tab index.
        if (viewModel.headerTitleId == null) {
            for (etype in viewModel.tabs) {
                val tab = tabLayout.newTab()
                val title = getString(etype.titleRes)
                tab.setText(title)
                tabLayout.addTab(tab)
            }
        }
        tabLayout.visibility = if (viewModel.headerTitleId == null) View.VISIBLE else View.GONE
        if (viewModel.headerTitleId != null) {
            // The hint comes from the tab whose type matches searchType; with no match, the first
            // tab's hint stays.
            val hint2 = viewModel.tabs.firstOrNull { t -> t.type == viewModel.searchType }
            if (hint2 != null) {
                searchView.queryHint = getString(hint2.hintRes)
            }
        }
        // This listener is added after the tabs, so the selection of the first tab when it is
        // added starts no search; later switches rerun the current text at once.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.search.queryHint = getString(viewModel.tabs[tab.position].hintRes)
                search(binding.search.query.toString(), true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val layoutManager = LinearLayoutManager(requireContext())
        val recyclerView = binding.recycler
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        // The listener's own page argument is unused and viewModel.page is the counter, so after
        // page 1 a scroll to the end loads page 2 with append set.
        val listener = object : EndlessScrollListener(recyclerView.layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                viewModel.page++
                viewModel.loadTab(binding.search.query.toString(), binding.tabs.selectedTabPosition, true)
            }
        }
        endlessListener = listener
        recyclerView.addOnScrollListener(listener)
        // setLoading(false) does nothing; only new items replace the loading row.
        viewModel.liveData.observe(viewLifecycleOwner, ::setLoading)
        val owner = viewLifecycleOwner
        val items = viewModel.items
        owner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on return; each
            // emission replaces the adapter's list.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                items.collect { adapter.submitList(it) }
            }
        }
    }

    override fun applyTransition(screen: FragmentScreen, transaction: FragmentTransaction) {
        // Keys whose part after "_" is the literal "null" use the animator set
        if (screen.key.split("_").getOrNull(1) != "null") {
            transaction.setCustomAnimations(2130772054, 2130772055, 2130772052, 2130772057)
        } else {
            transaction.setCustomAnimations(2130837539, 2130837541, 2130837540, 2130837542)
        }
    }

}
