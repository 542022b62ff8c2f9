/*
 * Hosts the home feed screen. It builds its view binding by hand, sets up a RecyclerView with a
 * lazily created delegation adapter, and routes user actions either to navigation screens or to
 * HomeViewModel. Once the view exists, view-model flows and LiveData are observed through the view
 * lifecycle. New item lists go to the adapter, ApiConfig emissions rebind all rows, loading state
 * drives the refresh indicator, and a source change triggers loadHistory. Swipe and reload both
 * cancel the view model's update, refresh and page jobs before calling refresh, so those jobs are
 * not left running beside the new load.
 */
package ui.home

import app.auth2.VersionData
import androidx.lifecycle.viewModelScope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.launch
import app.ui.binding.HomeBinding
import app.ui.click.LambdaDispatcher
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.menus.ClickHandler
import app.navigation.NavigationDelegate
import app.tasks.ActionDispatcher
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.fragments.MainScreenFragmentFactory
import app.fragments.TabFragmentFactory
import app.refresh.DownloadsFragmentFactory
import app.refresh.RefreshListener
import app.search3.ResultListener
import app.download.adapter.InsetsListener
import app.ui.animation.ViewAnimations
import app.util7.AppUtils
import app.work.data.ThemeAttrs
import app.config.ApiConfig
import app.ui3.AppBarProvider
import widget.paging.ItemListener
import widget.paging.PagingLoader
import widget.paging.PagingRefresher
import ru.zenvavo.R
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.widgets.LibFloatingActionButton
import ui.home.HiltFeedFragment as BaseFragment

class HomeFragment :
    BaseFragment<HomeBinding>(),
    ItemListener,
    PagingLoader,
    PagingRefresher,
    AppBarProvider,
    ResultListener,
    home.NoticeTypeListener,
    ClickCallback {

    /**
     * The adapter is created on first access and kept in the fragment, so a recreated view reuses
     * the same instance. The unchecked cast expects FeedSetupAction kind 0 to return a delegation
     * adapter over Any.
     */
    @Suppress("UNCHECKED_CAST")
    internal val adapterLazy = lazy {
        FeedSetupAction(0, this).invoke() as AsyncListDifferDelegationAdapter<Any>
    }

    /**
     * viewModels() scopes the view model to this fragment, so it and its jobs persist across view
     * recreation while the fragment lives.
     */
    private val viewModelLazy = viewModels<HomeViewModel>()

    /**
     * Each safe call skips a job that was never started. Cancelling first keeps an older update,
     * refresh or page load from running next to the refresh started below.
     */
    override fun onRefreshRequested() {
        getViewModel().updateJob?.cancel(null)
        getViewModel().refreshJob?.cancel(null)
        getViewModel().pageJob?.cancel(null)
        getViewModel().refresh()
    }

    /**
     * Inflates the layout without attaching it, then looks up each required child in a fixed
     * order, reassigning id before every lookup. The first missing view breaks the chain. For
     * example, if the recycler view is absent, id still holds R.id.recyclerView and the thrown
     * message names that resource.
     */
    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): HomeBinding {
        val inflate = inflater.inflate(2131558500, viewGroup, false)
        var id = R.id.appBarLayout
        val view = ViewBindings.findChildViewById<AppBarLayout>(inflate, id)
        if (view != null) {
            id = R.id.button
            val view2 = ViewBindings.findChildViewById<LibFloatingActionButton>(inflate, id)
            if (view2 != null) {
                id = R.id.layout
                val linearLayout = ViewBindings.findChildViewById<LinearLayout>(inflate, id)
                if (linearLayout != null) {
                    id = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(inflate, id)
                    if (recyclerView != null) {
                        id = R.id.swipeRefresh
                        val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(inflate, id)
                        if (swipeRefreshLayout != null) {
                            id = R.id.toolbar
                            val materialToolbar = ViewBindings.findChildViewById<MaterialToolbar>(inflate, id)
                            if (materialToolbar != null) {
                                // The inflated root must be a CoordinatorLayout, or this cast
                                // throws ClassCastException.
                                return HomeBinding(
                                    inflate as CoordinatorLayout,
                                    view2,
                                    linearLayout,
                                    recyclerView,
                                    swipeRefreshLayout,
                                    materialToolbar
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null, so id identifies exactly the view that was
        // missing.
        throw NullPointerException(
            buildString {
                append("Missing required view with ID: ")
                append(inflate.resources.getResourceName(id))
            }
        )
    }

    /**
     * Maps a section label to a destination. A label not listed does nothing, and every branch
     * skips navigation when the host is not MainActivity.
     */
    fun onCategorySelected(query: String) {
        // Labels must match exactly, including case and language. Top users opens a
        // TabFragmentFactory, while the other FragmentScreen branches use
        // MainScreenFragmentFactory with different kinds.
        when (query) {
            "history" -> {
                (activity as? MainActivity)?.let { act: MainActivity ->
                    act.navigationDelegate.navigate(
                        FragmentScreen("history", false, MainScreenFragmentFactory(5))
                    )
                }
            }

            "Новинки" -> {
                // This label opens a section through NavigationDelegate.openSection instead of
                // posting a FragmentScreen.
                (activity as? MainActivity)?.let { act: MainActivity ->
                    NavigationDelegate.openSection(
                        act.navigationDelegate,
                        null,
                        2
                    )
                }
            }

            "Последние коллекции" -> {
                (activity as? MainActivity)?.let { act: MainActivity ->
                    act.navigationDelegate.navigate(
                        FragmentScreen(
                            "collections",
                            false,
                            MainScreenFragmentFactory(21)
                        )
                    )
                }
            }

            "top-views" -> {
                (activity as? MainActivity)?.let { act: MainActivity ->
                    act.navigationDelegate.navigate(
                        FragmentScreen(
                            "top_views",
                            false,
                            MainScreenFragmentFactory(22)
                        )
                    )
                }
            }

            "Топ активных недели" -> {
                (activity as? MainActivity)?.let { act: MainActivity ->
                    act.navigationDelegate.navigate(
                        FragmentScreen("users", false, TabFragmentFactory(1))
                    )
                }
            }
        }
    }

    /**
     * The first call creates the view model, which requires the fragment to be attached to an
     * activity.
     */
    fun getViewModel(): HomeViewModel {
        return viewModelLazy.value
    }

    /**
     * The screen key includes the media timestamp, so previews of items with different timestamps
     * get different keys. The optional callback is wrapped in LambdaDispatcher kind 8 and passed
     * with the media to ActionDispatcher kind 5.
     */
    fun showMediaPreview(media: Media, callback: ((Any?) -> Any?)?) {
        val navigationController = AppUtils.getNavigationController(this)
        val action = LambdaDispatcher(8, callback)
        val taskRequest = FragmentScreen(
            "preview_${media.timestamp}",
            false,
            ActionDispatcher(media, 5, action)
        )
        navigationController.postScreen(taskRequest)
    }

    /**
     * Placeholders are shown at once, before the cancel-and-refresh path replaces them with loaded
     * items.
     */
    override fun onReload() {
        getViewModel().uiItemsState.value = getViewModel().buildSkeletonItems()
        onRefreshRequested()
    }

    override fun getAppBarLayout(): AppBarLayout? = null

    /**
     * Posts the downloads screen through the fragment's navigation controller rather than the
     * MainActivity delegate.
     */
    fun onDownloadsClick() {
        AppUtils.getNavigationController(this).postScreen(
            FragmentScreen("downloads", false, DownloadsFragmentFactory(28))
        )
    }

    fun isSearchEnabled() = false

    override fun onResult(event: Any?) {
    }

    override fun onProgress(progress: Int, data: Any?) {
    }

    /**
     * The binding is non-null only between createBinding and view destruction, so every !! here
     * relies on running inside that window.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        applyInsets(binding!!.root, InsetsListener(8, this))
        val binding = binding!!
        val recyclerView: RecyclerView = binding.recyclerView
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        val layoutManager = LinearLayoutManager(context, 1, false)
        recyclerView.layoutManager = layoutManager
        // A fixed size lets the list skip remeasuring itself on content changes. With no item
        // animator, diffed updates are applied without change animations.
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapterLazy.value
        // The scroll listener holds both this fragment and the current binding.
        recyclerView.addOnScrollListener(ScrollStateListener(this, 0, binding))
        val button = binding.button
        ViewAnimations.animate(button, 0.96f, 0f, 6)
        button.setOnClickListener(ClickHandler(7, binding))
        // Both refresh-indicator colours are resolved from theme attributes of the current
        // context, so they follow the active theme.
        val resolveThemeColor = ThemeAttrs.resolveThemeColor(requireContext(), 2130968864)
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(resolveThemeColor)
        binding.swipeRefresh.setColorSchemeColors(
            ThemeAttrs.resolveThemeColor(
                this.requireContext(),
                2130968902
            )
        )
        binding.swipeRefresh.setOnRefreshListener(RefreshListener(12, this))
        binding.layout.setOnClickListener(ClickHandler(8, this))
        // Every ApiConfig emission rebinds all rows through notifyDataSetChanged, bypassing the
        // adapter's diffing.
        val stateFlow = ApiConfig.stateFlow
        val stateOwner = viewLifecycleOwner
        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // on return. Collectors therefore stop in the background and end when the view is
        // destroyed.
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { adapterLazy.value.notifyDataSetChanged() }
            }
        }
        // The offered version keeps the feed's version header in step (HistoryUpdater kind 0).
        this.getViewModel().appManager.versionState.observe(
            this.viewLifecycleOwner,
            Observer { value: VersionData? ->
                HistoryUpdater(0, this).invoke(value)
            }
        )
        // The pull-to-refresh indicator stops once the load ends (HistoryUpdater kind 1).
        getViewModel().liveData.observe(viewLifecycleOwner, Observer { loading: Boolean? -> HistoryUpdater(1, this).invoke(loading) })
        // Events from the view model's state flow are handed to onResult, one by one, in emission
        // order.
        val historyFlow = this.getViewModel().stateFlow()
        val historyOwner = viewLifecycleOwner
        historyOwner.lifecycleScope.launch {
            historyOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                historyFlow.collect { event -> onResult(event) }
            }
        }
        // setItems on the async-differ adapter diffs each new list against the current one off the
        // main thread. For that reason, a new list object must be published rather than the old
        // one mutated.
        val itemsFlow = getViewModel().uiItemsState
        val itemsOwner = viewLifecycleOwner
        itemsOwner.lifecycleScope.launch {
            itemsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                itemsFlow.collect { items -> adapterLazy.value.setItems(items) }
            }
        }
        // LiveData delivers its latest value to a new observer. If a source is already set, each
        // view creation therefore triggers loadHistory again.
        getViewModel().sourceState.observe(
            viewLifecycleOwner,
            Observer { sourceType: SourceType? ->
                onSourceChanged(sourceType)
            }
        )
    }

    /**
     * Valid only while the view exists, because the binding is null outside that window.
     */
    override fun getRecyclerView(): RecyclerView {
        return binding!!.recyclerView
    }

    /**
     * The load runs in viewModelScope, not the view's scope, so it continues if the view is
     * destroyed mid-load.
     */
    fun onSourceChanged(sourceType: SourceType?) {
        // The history of the new source is loaded, then the feed is refreshed.
        getViewModel().viewModelScope.launch { getViewModel().loadHistory(sourceType) }
    }
}
