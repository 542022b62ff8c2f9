/*
 * Shows reader content as one vertical RecyclerView whose items come from the view model: page
 * images, chapter-end rows, chapter-status rows and navigation. onViewInflated builds the adapter
 * and the list, and it must run before the other methods, because they dereference pageAdapter and
 * the binding. renderComments hands over a new item list, restores the saved page once that list
 * is committed, and then syncPosition reports the item at the top back to the view model. Touch,
 * tap and zoom callbacks from the list drive the reader's bars and menu, and retryFailedPages
 * restarts image loads that failed on pages that are laid out.
 */
package app.ui.click

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import kotlinx.coroutines.launch
import app.ui.binding.ItemReaderChapterEndBinding
import app.ui.binding.ItemReaderChapterStatusBinding
import app.ui.binding.ReaderListBinding
import app.download.adapter.ItemDiffCallback
import app.image.ImageLoadListener
import app.image.PageLoader
import app.image.PageStatus
import app.reader.ReaderComponent
import app.reader4.NotesFragmentBase
import app.reader4.PageListener
import ru.zenvavo.feature.core.ui.RecyclerViewOwner
import app.reader4.ReaderHost
import app.ui3.ReaderGestureListener
import util.thread.DimensionUtils
import app.ui.util.findFirstVisiblePosition
import app.ui.util.isHorizontal
import app.ui.util.isVertical
import app.ui.util.readerNavigationDelegate
import manga.page.MangaPage
import ui.reader.adapter.ReaderItem
import ui.reader.adapter.PageItem
import ui.reader.adapter.EndTitle
import ui.reader.adapter.ChapterStatus
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.reader.ReaderUIState
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout
import reader.PageViewHolder

/**
 * Reader fragment for webtoon mode: pages are stacked in one continuously scrolling vertical list.
 */
class WebtoonReaderFragment :
    NotesFragmentBase<ReaderListBinding>(),
    ReaderComponent,
    ReaderGestureListener,
    PageListener,
    RecyclerViewOwner {

    /**
     * Set in onViewInflated and cleared in onDestroyView; methods that use it with !! assume they
     * run between those two calls.
     */
    var pageAdapter: ReaderDelegationAdapter? = null
    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * Becomes true on the first saveComment call, so later calls do not post showComment again;
     * nothing in this class sets it back to false.
     */
    var commentScrollPending = false

    /** Whether the list was last left at its top (cleared once it is scrolled down). */
    var atTop = true
    /**
     * Kept so the gap collector can change the spacing in place and invalidate it, instead of
     * adding another decoration.
     */
    private var spacingDecoration: SpacingItemDecoration? = null
    /**
     * True while the list is zoomed, as reported through setOnScaleTarget; onReaderTouch then
     * reports that the list cannot scroll up.
     */
    private var scrollUpBlocked = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ReaderListBinding.inflate(inflater, container)

    override fun onViewInflated(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?) {
        val viewModel = viewModel
        val host = requireAppActivity() as ReaderHost
        val appStatus = viewModel.appState.status
        val profile = viewModel.authManager.user?.toProfile()
        val isCompact = viewModel.isCompactMode
        val imageLoader = viewModel.imageLoader

        // Each ReaderItem subtype shown in the list needs its delegate registered here before the
        // adapter is attached to the list below.
        val adapter = ReaderDelegationAdapter(ItemDiffCallback(20))
        adapter.addDelegate(
            adapterDelegateViewBinding<EndTitle, ReaderItem, ItemReaderChapterEndBinding>(
                { viewInflater, parent -> ItemReaderChapterEndBinding.inflate(viewInflater, parent, false) }
            ) {
                // The profile and the compact flag are read once, at inflation, so later changes
                // to them reach these rows only when the view is rebuilt.
                bindChapterEnd(profile, this@WebtoonReaderFragment, host, isCompact)
            }
        )
        adapter.addDelegate(readerNavigationDelegate(host))
        adapter.addDelegate(
            adapterDelegateViewBinding<ChapterStatus, ReaderItem, ItemReaderChapterStatusBinding>(
                { viewInflater, parent -> ItemReaderChapterStatusBinding.inflate(viewInflater, parent, false) }
            ) {
                bindChapterStatus(host, appStatus)
            }
        )
        adapter.addDelegate(WebtoonPageDelegate(imageLoader, this, this))
        pageAdapter = adapter

        // Configure RecyclerView — vertical list + scroll listener + gesture detection
        with(binding) {
            // Asks for one list height of extra layout space above and below the viewport. On a
            // 1920 px tall list, pages within 1920 px on either side stay laid out and start
            // loading early; while the fragment is not added it asks for none.
            recyclerView.layoutManager = object : LinearLayoutManager(requireAppActivity()) {
                override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                    val extra = if (isAdded) recyclerView.height else 0
                    extraLayoutSpace[0] = extra
                    extraLayoutSpace[1] = extra
                }
            }
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = pageAdapter!!
            recyclerView.itemAnimator = null
            recyclerView.addOnScrollListener(RecyclerScrollListener(0, this@WebtoonReaderFragment))
            recyclerView.setReaderGestureListener(this@WebtoonReaderFragment)
            recyclerView.setDoubleTapZoom { viewModel.isDoubleTapZoomEnabled }
            // Zooming sets the scroll-up block, and zooming back clears it; onReaderTouch reads
            // the flag.
            recyclerView.setOnScaleTarget { scaled -> scrollUpBlocked = scaled }

            // Apply page spacing based on user preference
            val spacing = DimensionUtils.toPixels(viewModel.readerPreferences.pageGap().get())
            spacingDecoration = SpacingItemDecoration().also { it.spacing = spacing }
            recyclerView.addItemDecoration(spacingDecoration!!)

            // Observe page spacing preference changes
            val gapPreference = viewModel.readerPreferences.pageGap()
            val owner = viewLifecycleOwner
            // Starts at the gap already applied above, so the collector reacts only to a different
            // value and does not invalidate decorations for a repeat of the current one.
            var currentGap = gapPreference.get()
            val gapFlow = gapPreference.asFlow()
            owner.lifecycleScope.launch {
                // Tied to the view lifecycle, so collection stops when the view is destroyed and
                // never touches a binding that is gone.
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    gapFlow.collect { gap ->
                        if (gap != currentGap) {
                            currentGap = gap
                            spacingDecoration?.spacing = DimensionUtils.toPixels(gap)
                            // Without invalidation, the existing offsets stay cached until items
                            // are laid out again.
                            recyclerView.invalidateItemDecorations()
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the item at the first visible position and returns its page and image uri. It returns
     * null when that item is not a laid-out ReaderPageLayout or its uri is still null, for example
     * on a chapter-status row.
     */
    override fun createStateHolder(): Pair<MangaPage, Uri>? {
        val child = binding.recyclerView
            .findViewHolderForAdapterPosition(findFirstVisiblePosition())
            ?.itemView
        return (child as? ReaderPageLayout)?.let {
            val uri = it.uri ?: return@let null
            Pair(it.page!!, uri)
        }
    }

    /**
     * Returns false when no chapter is open or the view is gone; otherwise it shows the comment
     * once and reports whether the list has moved from its top.
     */
    override fun saveComment(comment: Comment, tool: Int): Boolean {
        if (viewModel.getCurrentChapterId() == null) return false
        if (!hasBinding() || !isAdded) return false
        if (!commentScrollPending) {
            // Posting delays showComment until the list has handled its pending work.
            binding.recyclerView.post {
                readerFragment.showComment(comment)
            }
        }
        commentScrollPending = true
        // With tool 2 and a scroll offset of 0 it returns false; with tool 0, or any offset above
        // 0, it returns true.
        return !(tool > 0 && binding.recyclerView.computeVerticalScrollOffset() == 0)
    }

    override fun renderComments(items: List<ReaderItem>?, state: ReaderUIState?) {
        if (!hasBinding() || !isAdded) return
        pageAdapter!!.setItems(items) {
            // Restore the saved page once the list is committed, unless the user has already scrolled
            if (state != null && state.position != 0 && hasBinding() &&
                binding.recyclerView.computeVerticalScrollOffset() == 0
            ) {
                // Matches the page whose slug equals the saved position within the target chapter;
                // indexOfFirst gives -1 when there is none.
                val position = items?.indexOfFirst {
                    it is PageItem && it.page.slug == state.position && it.page.chapterId == state.targetId
                }
                if (position != -1 && position != null) {
                    // Reads _binding because the callback runs after setItems and the view may
                    // have been destroyed by then.
                    _binding?.recyclerView?.scrollToPosition(position)
                    super.onPositionRestored(position)
                }
            }
        }
        // Runs right away against whatever items the adapter holds at this moment, not inside the
        // commit callback.
        syncPosition(state)
    }

    /**
     * Scrolls to the page with slug index in chapter start and returns its adapter position, or -1
     * when the view is gone or no such page is listed. For example, if slug 3 of chapter 42 sits
     * at position 17, the list scrolls there and 17 is returned.
     */
    override fun bindChapter(index: Int, start: Long): Int {
        if (!hasBinding() || !isAdded) return -1
        val items = pageAdapter!!.items
        val position = items.indexOfFirst { it is PageItem && it.page.slug == index && it.page.chapterId == start }
            .takeIf { it != -1 }
        if (position != null) {
            binding.recyclerView.scrollToPosition(position)
        }
        return position ?: -1
    }

    /**
     * Picks by orientation: vertical lists use the first visible item, horizontal lists the last
     * visible one, and other layouts use the RecyclerView extension.
     */
    fun findFirstVisiblePosition(): Int {
        val rv = binding.recyclerView
        return when {
            rv.isVertical() -> (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            rv.isHorizontal() -> (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            else -> rv.findFirstVisiblePosition()
        }
    }

    /** After a scroll, the reader state follows the page now at the top of the list. */
    fun renderUiState(state: ReaderUIState?) = syncPosition(state)

    /**
     * Does nothing when no item is visible, because getOrNull turns -1 into null.
     */
    private fun syncPosition(state: ReaderUIState?) {
        val items = pageAdapter!!.items
        val item = items.getOrNull(findFirstVisiblePosition()) ?: return

        when (item) {
            is EndTitle -> {
                // A chapter end always updates the bookmark, with no comparison to the current
                // state.
                viewModel.setBookmarkPosition(item.chapter.id)
            }
            is PageItem -> {
                // Only update reader state if actually on a new page
                if (state?.chapter?.id != item.page.chapterId || state?.position != item.page.slug || state?.total != item.index) {
                    viewModel.openPage(item.page, item.page.chapterId, item.page.branchId, item.index)
                }
            }
            is ChapterStatus -> {
                // Only update reader state if actually on a new chapter
                if (state?.chapter?.id != item.chapter.id) {
                    // Opens the chapter without a page, with branch 0 and index 0.
                    viewModel.openPage(null, item.chapter.id, 0L, 0)
                }
            }
        }
    }

    override fun getAppBar(): AppBarLayout? = null

    override fun retryFailedPages() {
        if (!hasBinding()) return
        val recyclerViewRef = binding.recyclerView
        val failedPages = ArrayList<Pair<MangaPage, ImageLoadListener>>()
        val adapter = recyclerViewRef.adapter ?: return
        // findViewHolderForAdapterPosition finds only holders that are laid out, so failed pages
        // far from the viewport are not collected.
        for (i in 0 until adapter.itemCount) {
            val vh = recyclerViewRef.findViewHolderForAdapterPosition(i)
            if (vh is PageViewHolder && vh.pager.state == PageStatus.ERROR && vh.data != null) {
                failedPages.add(Pair(vh.data!!, vh.pager))
            }
        }
        if (failedPages.isEmpty()) return
        // Every failed page switches to LOADING on the calling thread first, so each shows
        // progress before any retry starts.
        for ((_, pager) in failedPages) {
            pager.state = PageStatus.LOADING
            (pager.callback as PageLoader).onLoadStarted()
        }
        // Retries run one after another in viewModelScope, which is not tied to this view.
        viewModel.viewModelScope.launch {
            for ((page, pager) in failedPages) {
                pager.retryLoad(page)
            }
        }
    }

    override fun onSingleTap() {
        readerFragment.toggleMenu()
    }

    override fun onReaderStarted() {
        (readerFragment as MangaReaderActivity).restartLoading {
            retryFailedPages()
        }
    }

    override fun onReaderTouch(event: MotionEvent) {
        if (!isAdded || !hasBinding()) return
        val reader = readerFragment
        // While zoomed, scrolling up is reported as impossible even if the list could scroll.
        val canScrollUp = if (!scrollUpBlocked) binding.recyclerView.canScrollVertically(-1) else false
        val canScrollDown = binding.recyclerView.canScrollVertically(1)
        reader.toggleBars(canScrollUp, canScrollDown)
    }

    override fun onDestroyView() {
        // Detaching the adapter before super lets the list release its holders while the binding
        // still exists; clearing the fields drops references to the adapter and the decoration.
        binding.recyclerView.adapter = null
        spacingDecoration = null
        pageAdapter = null
        super.onDestroyView()
    }
}
