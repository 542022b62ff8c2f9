/*
 * Shows the download queue in a reorderable list with a search bar, and keeps each row's progress
 * and status in step with the running downloaders. onViewCreated wires the toolbar buttons,
 * swipe-to-refresh, row dragging and search listeners, and feeds the presenter's displayItems into
 * the adapter while the view is started. onBindView registers the fragment in the manager's
 * pendingQueue and follows the queue's state flow, writing each progress or status change into the
 * matching entry of the presenter's itemStates. onDestroyView unregisters it and drops the drag
 * copy. The badge built at the start of onViewCreated must exist before setSearchMode or
 * onBackPressed run, since both use it.
 */
package app.download4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.download.adapter.ItemSorter
import app.download.adapter.ListenerAction
import app.appset.AppSetIdManager
import app.click.ClickActionListener
import app.detail.CallbackAdapter
import util.thread.DimensionUtils
import app.events.RefreshDownloadsEvent
import catalog.ToolbarInsetsHandler
import app.listener.DownloadQueueListener
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.download.DownloadRequest
import app.refresh.RefreshListener as RefreshAction
import app.search.FocusChangeListener
import app.tasks.ActionDispatcher
import app.ui.binding.DownloadsBinding
import app.ui.decoration.DividerItemDecoration
import app.ui.delegates4.DelegateBinder
import app.work.data.ThemeAttrs
import app.ui.animation.ViewAnimations
import app.util7.AppUtils
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import io.appmetrica.analytics.impl.Mn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.flatMapLatest
import app.download.MapDownloadFlowsLambda
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.Flow
import app.download.DownloadFlow
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.feature.media.data.Media

class LibrarySearchFragment : ComponentFragment<DownloadsBinding>(), DownloadQueueListener {

    /**
     * The presenter is scoped to this fragment; the JvmName moves the generated getter aside so
     * getViewModel() can be declared below without a signature clash.
     */
    @get:JvmName("viewModelProperty") val viewModel: DownloadQueuePresenter by viewModels()

    fun getViewModel(): DownloadQueuePresenter = viewModel

    /**
     * Built on first access by invoking DownloadsActionFunction(this, 0) and casting the result;
     * the JvmName leaves room for getAdapter() below.
     */
    @get:JvmName("adapterProperty") val adapter: ItemSorter by lazy { DownloadsActionFunction(this, 0)() as ItemSorter }

    /**
     * Assigned at the start of onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchBadgeDrawable: BadgeDrawable
    var searchHelper: Job? = null

    /**
     * Null until the first onItemMove, and reset to null in onDestroyView so the next view's first
     * drag copies the queue afresh.
     */
    var items: List<app.download3.DownloadManager>? = null

    /** A drag of the queue moves a row: the queue's order is copied once into [items], the rows the drag reorders. */
    fun onItemMove() {
        // Only the first call copies the queue; later moves in the same view keep that same list.
        if (items == null) items = viewModel.downloadManager.downloadQueue.value
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DownloadsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedViewState: Bundle?) {
        // The badge sits 9dp right and 16dp down on its anchor in the theme's colorError, and is
        // attached to clearButton by setSearchMode.
        searchBadgeDrawable = BadgeDrawable.create(requireContext()).apply {
            setHorizontalOffset(DimensionUtils.dpToPx(9))
            setVerticalOffset(DimensionUtils.dpToPx(16))
            setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), R.attr.colorError))
        }

        applyInsets(binding.root, ToolbarInsetsHandler(18, this))

        with(binding) {
            clearButton.setOnClickListener(
                SortMenuClickListener(this@LibrarySearchFragment, 0)
            )

            searchBtn.setOnClickListener(
                ClickActionListener(binding, 22, this@LibrarySearchFragment)
            )

            exitSearchBtn.apply {
                ViewAnimations.applyPressScale(this@apply, 0.97f, 0f, 6)

                setOnClickListener(SortMenuClickListener(this@LibrarySearchFragment, 1))
            }

            val layoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            recyclerView.setPadding(0, 0, 0, 0)
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    R.drawable.divider_transparent,
                )
            )
            // Row dragging comes from the adapter's touchHelper, attached here to this list.
            adapter.touchHelper.attachToRecyclerView(recyclerView)

            // The refresh spinner uses the theme's background colour behind it and its primary
            // colour for the arrow.
            val swipeBg = ThemeAttrs.resolveColor(requireContext(), R.attr.background)
            queueSwipeRefresh.apply {
                setProgressBackgroundColorSchemeColor(swipeBg)
                setColorSchemeColors(ThemeAttrs.resolveColor(requireContext(), R.attr.primary))

                setOnRefreshListener(RefreshAction(5, this@LibrarySearchFragment))
            }
            val showSearchQueryAction =
                AppSetIdManager(this@LibrarySearchFragment, 12, binding)

            searchView.setOnQueryTextListener(showSearchQueryAction)
            searchView.setOnQueryTextFocusChangeListener(
                FocusChangeListener(12, this@LibrarySearchFragment)
            )
        }

        // Observed with viewLifecycleOwner, so these observers detach when the view is destroyed
        // and are added again for the next view.
        viewModel.updateEvent.observe(viewLifecycleOwner, CallbackAdapter(16, ListenerAction(this, 2)))

        viewModel.removeEvent.observe(viewLifecycleOwner, CallbackAdapter(16, ListenerAction(this, 3)))

        val itemsOwner = viewLifecycleOwner
        val displayItems = viewModel.displayItems
        // repeatOnLifecycle(STARTED) cancels collection on stop and restarts it on start, so the
        // adapter is only handed new lists while the view is visible.
        itemsOwner.lifecycleScope.launch {
            itemsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                displayItems.collect { list ->
                    adapter.submitList(list)
                }
            }
        }

        viewModel.messageEvent.observe(viewLifecycleOwner, CallbackAdapter(16, ListenerAction(this, 4)))
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?) {
        // Local to each call, so every new view starts from null: RUNNING then SUCCEEDED triggers
        // a refresh, while null then SUCCEEDED does not, and an empty info list counts as not
        // running.
        var lastState: WorkInfo.State? = null
        // Collected on the view's lifecycleScope, so it ends with the view and starts again with
        // the next one.
        WorkManager.getInstance(requireContext())
            .getWorkInfosForUniqueWorkFlow("DeleteLocal")
            .onEach { infos ->
                // Reload the queue once the local deletion work is no longer running
                val state = infos.firstOrNull()?.state
                if (lastState == WorkInfo.State.RUNNING && state != WorkInfo.State.RUNNING) {
                    viewModel.refresh()
                }
                lastState = state
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val model = viewModel.downloadManager
        // The check keeps the fragment from being registered twice if this runs again before
        // onDestroyView removes it.
        if (this !in model.pendingQueue) {
            model.pendingQueue.add(this)
        }

        // Each running downloader's progress flow, merged; DownloadFlow passes on the downloader's
        // request at each change, and a new queue list restarts the merge.
        @Suppress("UNCHECKED_CAST")
        val progressUpdates = model.downloadQueue.state.asStateFlow()
            .flatMapLatest(MapDownloadFlowsLambda(2, null) as suspend (List<app.download3.DownloadManager>) -> Flow<Any?>)
        val progressOwner = viewLifecycleOwner
        progressOwner.lifecycleScope.launch {
            // CREATED keeps collecting while the view is stopped, unlike the list at STARTED, so
            // stored progress stays current until the view is destroyed.
            progressOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                progressUpdates.collect { updateProgress(it as DownloadRequest) }
            }
        }

        // The same for each downloader's request state (DownloadFlow mode 1).
        val statusUpdates = model.downloadQueue.state.asStateFlow().transformLatest { downloaders ->
            emitAll(downloaders.map<_, Flow<Any?>> { DownloadFlow(it.state.stateFlow, it, 1) }.merge())
        }
        val statusOwner = viewLifecycleOwner
        statusOwner.lifecycleScope.launch {
            statusOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                statusUpdates.collect { updateState(it as DownloadRequest) }
            }
        }
    }

    fun getAdapter(): ItemSorter = adapter

    override fun onDestroyView() {
        // Removed before super so the manager no longer holds this fragment once its view is gone.
        viewModel.downloadManager.pendingQueue.remove(this)
        items = null
        super.onDestroyView()
    }

    fun updateProgress(request: DownloadRequest) {
        // Entries are keyed by the hash of the request id; a request without an entry is ignored,
        // and the callback sees the new values before the stored ones are overwritten.
        val state = viewModel.itemStates[request.id.hashCode()] ?: return
        val progress = request.progress
        val downloaded = request.readyCount
        val total = request.totalCount
        state.onProgressChanged?.invoke(progress, downloaded, total)
        state.progress = progress
        state.downloaded = downloaded
        state.total = total
    }

    fun updateState(request: DownloadRequest) {
        // Same lookup as updateProgress; the status callback runs before the stored status
        // changes.
        val state = viewModel.itemStates[request.id.hashCode()] ?: return
        val status = request.state
        state.onStatusChanged?.invoke(status)
        state.status = status
    }

    /**
     * Enabling shows the search tools, turns searchBtn into a clear button and focuses the query;
     * disabling restores the toolbar and marks clearButton with the badge only while the query is
     * non-empty.
     */
    fun setSearchMode(enabled: Boolean) {
        binding.run {
            if (enabled) {
                searchTools.visibility = View.VISIBLE
                clearButton.visibility = View.GONE
                searchBtn.visibility = View.VISIBLE
                separator.visibility = View.GONE
                searchBtn.icon =
                    requireContext().getDrawable(R.drawable.ic_clear)
                searchView.requestFocus()
            } else {
                searchTools.visibility = View.GONE
                clearButton.visibility = View.VISIBLE
                separator.visibility = View.VISIBLE
                searchBtn.icon =
                    requireContext().getDrawable(R.drawable.ic_search)

                val text = searchView.query.length
                if (text > 0) {
                    BadgeUtils.attachBadgeDrawable(
                        searchBadgeDrawable,
                        clearButton
                    )
                } else {
                    BadgeUtils.detachBadgeDrawable(searchBadgeDrawable, clearButton)
                }
            }
        }
    }

    fun loadPreview(media: Media) {
        // The screen key joins "preview_" and the media timestamp, so a timestamp of 42 gives
        // "preview_42".
        val f = AppUtils.getRouter(this)

        f.navigateTo(
            FragmentScreen(
                "preview_" + media.timestamp,
                false,
                ActionDispatcher(media, 5, DelegateBinder(9))
            )
        )
    }

    override fun onResult(event: Any) {
        // Only RefreshDownloadsEvent reloads the queue; any other event is ignored.
        if (event == RefreshDownloadsEvent) {
            viewModel.refresh()
        }
    }

    /**
     * Progress callbacks are accepted and ignored.
     */
    override fun onProgress(code: Int, payload: Any?) {
    }

    // A non-empty query is cleared first; the back press is consumed either way
    override fun onBackPressed(): Boolean {
        if (!binding.searchView.query.isNullOrEmpty()) {
            // The empty query is submitted, so it also reaches the query listener set in
            // onViewCreated.
            binding.searchView.setQuery("", true)
            BadgeUtils.detachBadgeDrawable(searchBadgeDrawable, binding.clearButton)
            // Search mode is closed only if its tools are still showing, which also leaves the
            // badge off since the query is now empty.
            if (binding.searchTools.visibility == View.VISIBLE) {
                setSearchMode(false)
            }
            return true
        }
        // The parent's handling runs, but its result is discarded and true is returned.
        super.onBackPressed()
        return true
    }
}
