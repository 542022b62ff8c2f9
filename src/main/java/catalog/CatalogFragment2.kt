/*
 * A base fragment for a paged catalog list whose filter, search, type and sort changes all lead to
 * reloading the list. On view binding it hands the view model's filter state to a lazily created
 * filters screen and observes the view model's query, type, sort and page values. Each change goes
 * through reload, which resets paging state and then either restarts the folder and first-page
 * load (type change) or requests a normal load, and finally redraws the header row at adapter
 * position 0. onResult patches the folders of titles already on screen after bookmark events.
 * onEntryChanged turns sheet selections tagged "type" or "sort" into view model values.
 */
package catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.bookmarks2.BookmarkMediaEvent as BookmarkFolderAction
import app.bookmarks2.FolderRemoveAction as BookmarkFolderMove
import app.bookmarks2.MediaItemAction
import app.bookmarks2.SaveFolder
import app.catalog.filter.FiltersFragment
import app.catalog.media.FilterAdapter
import app.catalog.media.FilterOption
import app.catalog.media.Title
import app.events.handleEvent
import app.notice.SortOrder
import app.pages.ui.OnEntryChangeListener
import app.search3.ResultListener
import app.tasks.ActionDispatcher
import app.util7.AppUtils
import kotlinx.coroutines.Dispatchers
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.feature.core.ui.model.ContentMediaItem
import app.hilt.HiltBindingFragment as BaseFragment
import ui.base.BaseViewModel.Companion.launchWithLoading as launchWithLoadingState
import widget.paging.EndlessScrollListener

internal abstract class CatalogFragment2<T : ViewBinding, VM : BaseFolderViewModel> : BaseFragment<T>(), ResultListener, OnEntryChangeListener {

    abstract val viewModel: VM
    abstract val adapter: FilterAdapter
    /**
     * The screen is built once, and its factory returns the single lazily created FiltersFragment,
     * so every opening of the filters shows the instance that onBindView wired to the shared
     * filter state.
     */
    val pendingEvent = lazy { FragmentScreen("filters", false, { controller.value }) }
    val controller = lazy { FiltersFragment() }

    /**
     * Choices indexed by onEntryChanged for the "type" tag; while this is null, type selections
     * are ignored.
     */
    var typeItems: ArrayList<CatalogType>? = null
    /**
     * Set by subclasses; reload checks isInitialized, so a reload that runs before it is set skips
     * the paging reset.
     */
    lateinit var endlessListener: EndlessScrollListener

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Reading controller.value creates the filters fragment if needed, so it and the view
        // model end up holding the same filter state object.
        val filters = controller.value
        filters.coordinator = viewModel.filterState
        (viewModel.filterState.callback as MutableLiveData<*>).observe(viewLifecycleOwner) { reload(clearData = false) }
        viewModel.queryText.observe(viewLifecycleOwner) { reload(clearData = false) }
        // Only a type change reloads with clearData true, which also reloads the folders before
        // the first page.
        viewModel.typeState.observe(viewLifecycleOwner) { reload(clearData = true) }
        viewModel.sortTypeState.observe(viewLifecycleOwner) { reload(clearData = false) }
        viewModel.sortOrderState.observe(viewLifecycleOwner) { reload(clearData = false) }
        // Page changes only redraw the header row; they never trigger a reload.
        viewModel.pageState.observe(viewLifecycleOwner) { refreshHeader() }
    }

    open fun openFilters() {
        AppUtils.getNavigationController(this).postScreen(pendingEvent.value)
    }

    /** Opens the filters screen (the renderers button). */
    fun postPendingEvent() = openFilters()

    /**
     * Position 0 is treated as the header: a FilterOption there gets the current query, type and
     * ids, any other first item is still redrawn, and an empty list does nothing.
     */
    fun refreshHeader() {
        val headerItem = adapter.items.firstOrNull()
        headerItem?.let { entry ->
            if (entry is FilterOption) {
                entry.title = viewModel.queryText.value
                entry.type = viewModel.typeState.value!!
                entry.ids = viewModel.ids
            }
            adapter.notifyItemChanged(0, Unit)
        }
    }

    fun reload(clearData: Boolean) {
        // Resets scroll paging so loading starts again from page 1 together with page = 1 below.
        if (::endlessListener.isInitialized) endlessListener.reset()
        viewModel.apply {
            // Clears loading, empty-message, error and results state and marks a first load, so
            // the screen shows a fresh list rather than stale rows during the new load.
            isLoading.value = false
            emptyMessage.value = null
            errorState.value = Pair(false, null)
            isFirstLoad.value = true
            results.value = null
            page = 1
            if (clearData) {
                // Cancels the previous job so an older folder or page load cannot publish results
                // after this one.
                job?.cancel()
                // Runs on Dispatchers.Default with loading state shown; folders are refreshed
                // before the first page is fetched.
                job = launchWithLoadingState(loadingState, Dispatchers.Default) {
                    refreshFolders()
                    fetchPage(false)
                }
            } else {
                // Without clearing, only a page load is requested and the running job is left
                // alone.
                requestLoad(false)
            }
        }
        // Redraws the header at once with the values set before the load finishes.
        refreshHeader()
    }

    /**
     * The screen key includes the media timestamp, so each item's preview gets its own key.
     */
    open fun openPreview(media: ContentMediaItem, i: Int?) {
        AppUtils.getNavigationController(this).postScreen(
            FragmentScreen("preview_${media.timestamp}", false, ActionDispatcher(media, 2, i))
        )
    }

    // ResultListener
    override fun onResult(event: Any) {
        // Results that arrive after the view is gone or the fragment is detached are dropped.
        if (!hasBinding() || !isAdded) return
        if (event is BookmarkFolderAction) {
            // Titles are matched by media timestamp and only the first match is updated.
            val index = adapter.items?.indexOfFirst {
                it is Title && it.media.timestamp == event.bookmark.media.timestamp
            }?.takeIf { it != -1 }
            index?.let { i ->
                val selectedFolder = viewModel.ownFoldersRepository.getFolders()
                    ?.firstOrNull { it.id == event.bookmark.status }
                val entry = adapter.items.getOrNull(i)
                if (entry != null) (entry as Title).media.folder = selectedFolder
                adapter.notifyItemChanged(i, Unit)
            }
        } else if (event is MediaItemAction) {
            // Clears the folder of the first title whose media timestamp matches.
            val index = adapter.items?.indexOfFirst {
                it is Title && it.media.timestamp == event.media.timestamp
            }?.takeIf { it != -1 }
            index?.let { i ->
                val entry = adapter.items.getOrNull(i)
                if (entry != null) (entry as Title).media.folder = null
                adapter.notifyItemChanged(i, Unit)
            }
        } else if (event is SaveFolder) {
            // Every shown result and adapter title with this folder id gets the new folder object;
            // for folder id 5, each title in folder 5 is updated and redrawn at its own position.
            val targetFolder = event.folder
            val folderId = targetFolder.id
            viewModel.results.value?.forEach { media ->
                if (media.folder?.id == folderId) media.folder = targetFolder
            }
            adapter.items?.forEachIndexed { i, entry ->
                if (entry is Title && entry.media.folder?.id == folderId) {
                    entry.media.folder = targetFolder
                    adapter.notifyItemChanged(i, Unit)
                }
            }
        } else if (event is BookmarkFolderMove) {
            // A target of -1 removes the folder from matching titles; an id that isn't found among
            // the user's folders also leaves them with null.
            val targetFolder = if (event.moveToFolderId != -1) {
                viewModel.ownFoldersRepository.getFolders()?.firstOrNull {
                    it.id == event.moveToFolderId
                }
            } else null
            val folderId = event.folderId
            // Updates both the view model's results and the adapter rows, so later reads of either
            // see the moved folder.
            viewModel.results.value?.forEach { media ->
                if (media.folder?.id == folderId) media.folder = targetFolder
            }
            adapter.items?.forEachIndexed { i, entry ->
                if (entry is Title && entry.media.folder?.id == folderId) {
                    entry.media.folder = targetFolder
                    adapter.notifyItemChanged(i, Unit)
                }
            }
        }
    }

    // OnEntryChangeListener
    override fun onEntryChanged(eventCode: Int, entryIndex: Int, tag: String?) {
        // Tags other than "type" and "sort" are ignored.
        when (tag) {
            "type" -> {
                val items = typeItems
                if (items != null) {
                    // entryIndex is used directly as an index into typeItems, so it must be within
                    // its range; the typeState observer then reloads with cleared data.
                    viewModel.typeState.setValue(items[entryIndex])
                    refreshHeader()
                }
            }
            "sort" -> when (eventCode) {
                // Code 0 picks a sort field by position; an index out of range selects nothing.
                0 -> viewModel.sortOptions.getOrNull(entryIndex)?.let {
                    viewModel.selectedSort.setValue(it)
                }
                // Code 1 picks the SortOrder constant by ordinal, so index 0 is the first declared
                // constant; other codes are ignored.
                1 -> viewModel.sortDirection.setValue(SortOrder.values()[entryIndex])
            }
        }
    }

    /**
     * The id is ignored; only the payload is passed on to handleEvent.
     */
    override fun onProgress(id: Int, `object`: Any?) {
        handleEvent(`object`)
    }
}
