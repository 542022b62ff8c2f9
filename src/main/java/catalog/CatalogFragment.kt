/*
 * Runs the catalog screen: it inflates the feed layout into a binding, wires the grid list,
 * toolbar buttons and pull-to-refresh in onViewCreated, and reads rows, loading state, query, sort
 * and filter values from the view model through view-lifecycle observers and collectors. User
 * actions go back to the view model: refresh, retry and filter clearing reset the scroll listener,
 * and a source change also calls clearCatalog, which restarts loading from page 1 with folders
 * fetched before the first page. Bookmark and folder results patch the folder of matching rows in
 * both the view model's list and the adapter, then rebind only changed rows. Sort choices are
 * saved per source in preferences under catalog_sort_by and read back when the source changes.
 */
package catalog

import app.hilt.HiltBindingFragment as BaseFragment

import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.animation.ViewAnimations
import app.bookmarks2.BookmarkAction
import app.bookmarks2.FolderAction
import app.bookmarks2.MediaItemAction
import app.bookmarks2.SaveFolder
import app.bookmarks2.BookmarkMediaEvent
import app.bookmarks2.FolderRemoveAction
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.ui.binding.SwipeRefreshBinding
import app.detail.CallbackAdapter
import app.detail.ScrollListener
import sourceaware.SourceChangeListener as LifecycleListener
import app.pages.ui.OnEntryChangeListener
import app.fragments.MainScreenFragmentFactory as ScreenFactory
import app.catalog.filter.FiltersFragment
import catalog.ToolbarInsetsHandler
import kotlinx.coroutines.launch
import app.errors.AdapterViewHolder
import app.main.events.SessionViewModel
import navigation.Navigation
import app.notice.SortOrder
import widget.paging.ItemListener
import paging.LoadStateListener
import paging.ScrollStateListener
import app.tasks.ActionDispatcher as PreviewFactory
import recycler.ContinuationRunner
import scroll.ScrollHelper
import app.search3.ResultListener
import ru.zenvavo.R
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.model.person.ExtendedPerson
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia
import ru.zenvavo.feature.core.ui.model.ContentMediaItem
import app.catalog.CatalogItem
import ru.zenvavo.ui.widgets.LibAppBarLayout
import com.github.terrakok.cicerone.androidx.FragmentScreen
import catalog.CatalogLoader as CatalogViewModel
import catalog.ClickListenerAdapter as ResultCallback
import catalog.FragmentCallbacks as RefreshListener
import app.catalog.MediaEntry
import shared.FragmentCreator
import app.search3.SearchViewModel
import app.events.handleEvent
import catalog.SortFilterClickListener
import api.SourceResolver as SourceState
import util.thread.DimensionUtils
import app.util7.AppUtils
import app.bookmarks.adapter.DelegateCallback as VoteCallback

/**
 * Acts as the listener for list items, paging, scroll and load state, source changes, results and
 * sort or filter entries, so helpers that receive this fragment call back into the methods below.
 */
class CatalogFragment : BaseFragment<SwipeRefreshBinding>(),
AdapterViewHolder,
ItemListener,
ScrollStateListener,
LoadStateListener,
LifecycleListener,
ResultListener,
OnEntryChangeListener
{
    // Set in onViewCreated and reset before any reload, so paging starts from the top again; it
    // stays null until the view has been created, hence the safe calls.
    var scrollListener: ScrollListener? = null
    // Scoped to this fragment, so it survives view recreation and keeps rows, page and sort state
    // while the view is rebuilt.
    private val catalogViewModel: CatalogViewModel by viewModels()
    // Shared with the activity, so values such as isFirstLoad are seen by other screens of the
    // same activity.
    private val sharedViewModel: SessionViewModel by activityViewModels()
    // Created once on first use; onBindView hands it the view model's coordinator so both work on
    // the same filter state.
    private val coordinatorAdapter: FiltersFragment by lazy { FiltersFragment() }
    private val catalogAdapter: FetchByCategoryContinuation by lazy { LazyFragmentProvider(this, 0).invoke() as FetchByCategoryContinuation }
    private val itemDecoration: ScrollHelper by lazy { LazyFragmentProvider(this, 1).invoke() as ScrollHelper }
    // Used for the toolbar's sort button; the filters button gets a separate instance made with 0.
    private val itemListener: SortFilterClickListener = SortFilterClickListener(21, this)
    // This is resolved on each access and needs the view to exist then.
    private val catalogRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private val catalogAppBar: AppBarLayout get() = requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)

    // Resets the view model to a fresh first-page state: the running load is cancelled first so a
    // late result cannot write into the cleared list, then flags, rows and page are reset before a
    // new load starts.
    override fun clearCatalog() {
        scrollListener?.reset()
        val viewModel: CatalogViewModel = getViewModel()
        viewModel.loadingJob?.cancel(null)
        viewModel.isSyncing.value = false
        viewModel.isRefreshing.value = null
        viewModel.isVisible.value = Pair(false, null)
        viewModel.hasNextPage.value = true
        viewModel.dataFlow.value = null
        viewModel.page = 1
        // The new job calls loadFoldersThenPage on Dispatchers.Default, which loads the folders
        // before the first page so rows can be matched to folders when they arrive.
        viewModel.loadingJob = viewModel.launch(Dispatchers.Default) { viewModel.loadFoldersThenPage() }
    }

    // Looks up the required child views in a fixed order and builds the binding only if all of
    // them exist.
    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): SwipeRefreshBinding {
        val view: View = layoutInflater.inflate(R.layout.feed_fragment, viewGroup, false)
        // Holds the ID of the view being looked up, so when the chain stops it names the first
        // missing view; for example, if done is absent, id is R.id.done and the exception names
        // that resource.
        var id: Int = R.id.app_bar_layout
        val appBar = ViewBindings.findChildViewById(view, id) as LibAppBarLayout?
        if (appBar != null) {
            id = R.id.cancel
            val cancel = ViewBindings.findChildViewById(view, id) as MaterialButton?
            if (cancel != null) {
                id = R.id.done
                val done = ViewBindings.findChildViewById(view, id) as MaterialButton?
                if (done != null) {
                    id = R.id.progress
                    val progress = ViewBindings.findChildViewById(view, id) as CircularProgressIndicator?
                    if (progress != null) {
                        id = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView?
                        if (recyclerView != null) {
                            id = R.id.refresh
                            val refreshLayout = ViewBindings.findChildViewById(view, id) as SwipeRefreshLayout?
                            if (refreshLayout != null) {
                                id = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById(view, id) as MaterialToolbar?
                                if (toolbar != null) {
                                    return SwipeRefreshBinding(view as CoordinatorLayout, appBar, cancel, done, progress,
                                        recyclerView, refreshLayout, toolbar)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the NullPointerException carries the resource
        // name for the failing ID.
        val resourceName: String = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        coordinatorAdapter.coordinator = getViewModel().coordinator
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // rebuilt view does not receive duplicate callbacks.
        sharedViewModel.isFirstLoad.observe(viewLifecycleOwner, CallbackAdapter(6, ResultCallback(this, 0)))
    }

    fun getAdapter(): FetchByCategoryContinuation {
        return catalogAdapter
    }

    @JvmName("getViewModelCall")
    fun getViewModel(): CatalogViewModel {
        return catalogViewModel
    }

    /** The view model and the filters screen, as the catalog's click and state helpers read them. */
    val viewModel: CatalogViewModel get() = catalogViewModel
    internal val filtersFragment: FiltersFragment get() = coordinatorAdapter

    /** Shows the progress while the catalog loads; the pull-to-refresh circle stops when it ends. */
    fun setLoading(loading: Any?) {
        // Returns quietly when there is no binding, for example after the view is destroyed and a
        // late loading value arrives.
        val views = binding ?: return
        // Only a Boolean true shows the progress indicator; false, null or any other value hides
        // it.
        views.progress.visibility = if (loading == true) View.VISIBLE else View.GONE
        // Any value other than true also stops the pull-to-refresh circle, so a finished or null
        // load never leaves it spinning.
        if (loading != true) views.refresh.isRefreshing = false
    }

    // Reloads through the view model; when loading is true the binding must exist, because the app
    // bar is expanded with animation so the list top is visible.
    fun setStateLoading(loading: Boolean) {
        scrollListener?.reset()
        if (loading) {
            binding!!.appBar.setExpanded(true, true)
        }
        getViewModel().refresh(loading)
    }

    // Retrying always asks for a refresh with true, after the scroll listener is reset so paging
    // restarts cleanly.
    override fun onRetry() {
        scrollListener?.reset()
        getViewModel().refresh(true)
    }

    // Clearing sets the coordinator's callback to null, which its observer set in onViewCreated
    // receives as well.
    override fun clearFilters() {
        scrollListener?.reset()
        (getViewModel().coordinator.callback as MutableLiveData<String?>).setValue(null)
    }

    override fun getAppBarLayout(): AppBarLayout {
        return catalogAppBar
    }

    override fun openDownloads() {
        val router = Navigation.router(this)
        router.navigateTo(FragmentScreen("downloads", false, FragmentCreator(28)))
    }

    // Always false, so this screen reports no back button.
    override fun hasBackButton(): Boolean {
        return false
    }

    override fun onPersonClick(person: ExtendedPerson) {
    }

    // The screen key includes the item's timestamp, so opening a different item pushes a separate
    // preview screen.
    override fun onMediaClick(mediaItem: ContentMediaItem, sameTime: Int?) {
        val router = Navigation.router(this)
        val key = "preview_${mediaItem.timestamp}"
        router.navigateTo(FragmentScreen(key, false, PreviewFactory(mediaItem, 2, sameTime)))
    }

    // Handles bookmark and folder results; any other value type is ignored.
    override fun onResult(value: Any) {
        when (value) {
            is BookmarkMediaEvent -> {
                val bookmark: BookmarkMedia = value.bookmark
                val slugUrl = bookmark.media.slugUrl
                // Without a loaded list the whole event is dropped, so the adapter row is not
                // updated either.
                val list = getViewModel().dataFlow.value ?: return
                // Rows are matched by slugUrl; no match gives -1, and getOrNull(-1) below then
                // skips the list update.
                val index = list.indexOfFirst { it.slugUrl == slugUrl }
                var folder: Folder? = null
                val folders = getViewModel().ownFolders.value
                if (folders != null) {
                    // The bookmark's status is matched against folder ids; if folders are not
                    // loaded or none matches, the row's folder becomes null.
                    folder = folders.firstOrNull { it.id == bookmark.status }
                }
                getViewModel().dataFlow.value?.getOrNull(index)?.folder = folder
                val position = getAdapter().items.indexOfFirst {
                    it is MediaEntry && it.media.slugUrl == slugUrl
                }
                // The adapter may hold rows other than MediaEntry, so the position is searched
                // separately and -1 means the item is not shown.
                if (position == -1) {
                    return
                }
                (getAdapter().items[position] as MediaEntry).media.folder = folder
                // Passing Unit as payload asks for a partial rebind of that row instead of a full
                // one.
                getAdapter().notifyItemChanged(position, Unit)
            }
            is MediaItemAction -> {
                // Removing the item from bookmarks clears its folder in the list and in the
                // adapter, following the same matching as above.
                val slugUrl = value.media.slugUrl
                val list = getViewModel().dataFlow.value ?: return
                val index = list.indexOfFirst { it.slugUrl == slugUrl }
                getViewModel().dataFlow.value?.getOrNull(index)?.folder = null
                val position = getAdapter().items.indexOfFirst {
                    it is MediaEntry && it.media.slugUrl == slugUrl
                }
                if (position == -1) {
                    return
                }
                (getAdapter().items[position] as MediaEntry).media.folder = null
                getAdapter().notifyItemChanged(position, Unit)
            }
            is SaveFolder -> {
                // A saved folder replaces every folder object with the same id, so renamed folders
                // show up in all rows that use them.
                getViewModel().dataFlow.value?.forEach { item ->
                    val folder1 = item.folder
                    if (folder1 != null && folder1.id == value.folder.id) {
                        item.folder = value.folder
                    }
                }
                // The adapter is patched separately from the view model list and only the rows
                // that changed are rebound.
                getAdapter().items?.forEachIndexed { position, item ->
                    if (item is MediaEntry) {
                        val media = item.media
                        val folder1 = media.folder
                        if (folder1 != null && folder1.id == value.folder.id) {
                            media.folder = value.folder
                            getAdapter().notifyItemChanged(position, Unit)
                        }
                    }
                }
            }
            is FolderRemoveAction -> {
                val targetFolderId = value.moveToFolderId
                // A move target of -1 means no target, so matching rows lose their folder; an id
                // not found in the own folders has the same effect.
                val target: Folder? = if (targetFolderId != -1) {
                    getViewModel().ownFolders.value?.firstOrNull { it.id == targetFolderId }
                } else {
                    null
                }
                val folderId = value.folderId
                getViewModel().dataFlow.value?.forEach { item ->
                    val folder1 = item.folder
                    if (folder1 != null && folder1.id == folderId) {
                        item.folder = target
                    }
                }
                getAdapter().items?.forEachIndexed { position, item ->
                    if (item is MediaEntry) {
                        val media = item.media
                        val folder1 = media.folder
                        if (folder1 != null && folder1.id == folderId) {
                            media.folder = target
                            getAdapter().notifyItemChanged(position, Unit)
                        }
                    }
                }
            }
        }
    }

    override fun onTeamClick(team: Team) {
    }

    override fun onQueryChanged(filtered: String?) {
        getViewModel().search(filtered.orEmpty())
    }

    override fun onResume() {
        super.onResume()
        itemDecoration.invalidateSpanIndexCache()
    }

    // Category 1 picks the sort order by index into SortOrder's values, so position must be a
    // valid index; category 0 picks the sort key; any other category is ignored.
    override fun onEntryChanged(category: Int, position: Int, value: String?) {
        if (category != 0) {
            if (category == 1) {
                getViewModel().sortType.setValue(SortOrder.values()[position])
            }
        } else {
            // A position past the filters list gives null, and then nothing is changed or saved.
            val sortKey: String? = getViewModel().filters.getOrNull(position)?.filterId()
            if (sortKey != null) {
                getViewModel().sortBy.setValue(sortKey)
                val preferences = getViewModel().flowPreferences.preferenceStore.preferences
                val stringSet = preferences.getStringSet("catalog_sort_by", null)
                val entries: MutableList<String> = stringSet?.toMutableList() ?: ArrayList()
                // Entries are stored as "<source id>-<sort key>", one per source.
                val entry = "${SourceState.defaultSource.id}-$sortKey"
                // Looks for the default source's entry by the text before the first dash; for
                // example, with entries ["1-rating"] and source id "1", index is 0.
                val index = entries.indexOfFirst { it.substringBefore("-") == SourceState.defaultSource.id }
                // An existing entry is replaced, or removed when the new key is empty; for
                // example, key "views" turns ["1-rating"] into ["1-views"], while key "" removes
                // it.
                if (entries.getOrNull(index) != null) {
                    if (sortKey.isEmpty()) {
                        entries.removeAt(index)
                    } else {
                        entries[index] = entry
                    }
                } else if (sortKey.isNotEmpty()) {
                    entries.add(entry)
                }
                // An empty list removes the preference key instead of saving an empty set.
                if (entries.isEmpty()) {
                    preferences.edit().remove("catalog_sort_by").apply()
                    return
                }
                preferences.edit().putStringSet("catalog_sort_by", entries.toSet()).apply()
            }
        }
    }

    override fun onProgress(resId: Int, data: Any?) {
        handleEvent(data)
    }

    // Runs after createBinding, so the binding is present here; listeners and collectors below are
    // tied to the view lifecycle.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyInsets(view, ToolbarInsetsHandler(0, this))
        val views: SwipeRefreshBinding = binding!!
        views.appBar.setBackgroundColor(AppUtils.colorOf(requireContext(), 2130968909))
        val recyclerView: RecyclerView = views.recyclerView
        ContinuationRunner.setup(recyclerView, resources.getDimension(2131165271).toInt(), itemDecoration, 4)
        recyclerView.clipToPadding = false
        // The listener is stored in the field so clearCatalog, refresh and retry can reset it
        // later.
        val listener = ScrollListener(this, recyclerView.layoutManager)
        this.scrollListener = listener
        recyclerView.addOnScrollListener(listener)
        recyclerView.adapter = getAdapter()
        recyclerView.setHasFixedSize(true)
        // The cast requires the recycler's layout manager to be a GridLayoutManager by this point.
        getViewModel().flowPreferences.launchCardsSpanCollection(recyclerView.layoutManager as GridLayoutManager, this)
        val cancel: MaterialButton = views.cancel
        ViewAnimations.fade(cancel, DimensionUtils.dp(16.0f), null, 2)
        val done: MaterialButton = views.done
        ViewAnimations.fade(done, DimensionUtils.dp(16.0f), null, 2)
        // The cancel and done buttons share one click class and differ only by the number passed
        // in.
        cancel.setOnClickListener(ButtonClickListener(this, 0))
        done.setOnClickListener(ButtonClickListener(this, 1))
        // The toolbar's sort button opens the sort sheet, its filter button the filters screen.
        views.toolbar.findViewById<View>(R.id.sort_button).setOnClickListener(itemListener)
        views.toolbar.findViewById<View>(R.id.filters_button).setOnClickListener(SortFilterClickListener(0, this))
        val refresh: SwipeRefreshLayout = views.refresh
        refresh.setProgressBackgroundColorSchemeColor(AppUtils.colorOf(requireContext(), 2130968864))
        refresh.setColorSchemeColors(AppUtils.colorOf(requireContext(), 2130968902))
        // Pull-to-refresh is handled by a separate callback object that receives this fragment.
        refresh.setOnRefreshListener(RefreshListener(this))
        // The list rows reach the adapter only through this collector, while the view exists.
        val itemsOwner = viewLifecycleOwner
        itemsOwner.lifecycleScope.launch {
            FilterLifecycleCollector(itemsOwner, getViewModel().state, this@CatalogFragment).collect()
        }
        // UI events are collected only while the view is started and collection restarts after
        // each restart; the event code goes to onProgress, which ignores it.
        val uiEvents = getViewModel().uiEvents
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvents.collect { (code, data) -> onProgress(code, data) }
            }
        }
        // Only when the view model is loading at view creation does each value of the cardsCount
        // preference rebind the whole adapter.
        if (getViewModel().isLoading.value) {
            val columns = getViewModel().flowPreferences.preferenceStore.intPreference(0, "cardsCount").flow
            val columnsOwner = viewLifecycleOwner
            columnsOwner.lifecycleScope.launch {
                columnsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    columns.collect { getAdapter().notifyDataSetChanged() }
                }
            }
        }
        (getViewModel().coordinator.callback as MutableLiveData<String?>).observe(viewLifecycleOwner, CallbackAdapter(6, ResultCallback(this, 1)))
        // Query, sort key and sort order changes reach this fragment through the same observer
        // wrapper, each with its own callback number.
        getViewModel().queryText.observe(viewLifecycleOwner, CallbackAdapter(6, ResultCallback(this, 2)))
        getViewModel().sortBy.observe(viewLifecycleOwner, CallbackAdapter(6, ResultCallback(this, 3)))
        getViewModel().sortType.observe(viewLifecycleOwner, CallbackAdapter(6, ResultCallback(this, 4)))
        // Loading values go to setLoading, which accepts any value and treats only true as
        // loading.
        getViewModel().loading.observe(viewLifecycleOwner, CallbackAdapter(6, ::setLoading))
    }

    override fun getRecyclerView(): RecyclerView {
        // Needs the view to exist when called.
        return catalogRecyclerView
    }

    override fun onUserClick(user: LibUser) {
    }

    override fun onPersonLoading(person: ExtendedPerson, loading: MutableLiveData<Boolean>, callback: VoteCallback) {
    }

    // On a source change the filter callback and the coordinator's state and selection are cleared
    // before reloading, so old filters do not apply to the new source.
    override fun onSourceChanged(type: SourceType) {
        (getViewModel().coordinator.callback as MutableLiveData<String?>).setValue(null)
        val preferences = getViewModel().flowPreferences.preferenceStore.preferences
        val stringSet = preferences.getStringSet("catalog_sort_by", null)
        val sortKey: String? = if (stringSet != null) {
            // Takes the text after the first dash of the new source's entry, so keys may contain
            // dashes; for example, "2-last_chapter_at" gives "last_chapter_at" for source id "2".
            stringSet.firstOrNull { it.substringBefore("-") == type.id }?.substringAfter("-")
        } else {
            null
        }
        // With no saved key for this source, the current sortBy value is kept; postValue sets it
        // asynchronously on the main thread.
        if (sortKey != null) {
            getViewModel().sortBy.postValue(sortKey)
        }
        val coordinator = getViewModel().coordinator
        (coordinator.state as MutableStateFlow<Any?>).value = null
        (coordinator.selected as MutableStateFlow<Any?>).value = null
        // Runs last so the reload uses the cleared filters and the posted sort key once it is
        // delivered.
        clearCatalog()
    }
}
