/*
 * Shows a book as one scrolling RecyclerView of reader items (headings, paragraphs, images,
 * navigation and comment rows), themes it and tracks reading progress. onViewInflated does the
 * setup in order: it applies insets, starts coroutines in the view lifecycle scope that collect
 * reader state, preference changes and comment load state, builds the delegation adapter, then
 * configures the list and its scroll listener. onThemeChanged pushes theme colours into the
 * adapter delegates, the two item decorations and the progress bar. updateProgress maps the
 * visible list position to a page number, moves the progress bar and saves progress through the
 * view model. The lifecycle overrides pause, resume and tear down the loading animation and drop
 * view-bound references.
 */
package app.reader3

import catalog.ToolbarInsetsHandler
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.ProgressAnimator
import appbar.AppBarOwner
import base.BaseBindingFragment
import binders.StaticItemBinders
import bookadapter.CommentsBinders
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.reader2.ReaderViewModel as BookReaderViewModel
import com.google.android.material.appbar.AppBarLayout
import comments.CommentItemBinders
import comments.CommentViewTypes
import androidx.core.os.BundleCompat
import kotlinx.coroutines.launch
import databinding.FragmentBookReaderBinding
import databinding.progressView
import app.holder.LoadingHolder as GuideOverlay
import decoration.HighlightDecoration
import delegates.ReaderDelegates
import app.lifecycle.collect.ViewBindingDelegate as BindingDelegate
import delegation.BookItemTypes
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import delegation.InlineImageDelegate
import delegation.ItemViewFactories
import delegation.TextBlockBinder
import app.download.adapter.ItemDiffCallback as DiffCallbacks
import util.thread.dpToPx
import gestures.ReaderGestureListener
import holders.ViewHolderFactories
import images.ImageBinders
import kotlin.jvm.internal.Ref
import app.util.ListScrolls
import progress.ProgressAnimation
import reader.ReaderScreen
import ui.reader.adapter.ChapterHeader
import ui.reader.adapter.ChapterHeader as ChapterItem
import readeritems.EndItem
import readeritems.LoadingItem
import ui.reader.adapter.EndTitle as NextChapterItem
import ui.reader.adapter.ReaderItem
import ru.zenvavo.feature.core.ui.RecyclerViewOwner
import app.ui.text.RichTextBuilder
import ru.zenvavo.R
import ru.zenvavo.ui.reader.ReaderUIState
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.widgets.ReaderProgressView
import androidx.lifecycle.lifecycleScope
import textbinding.TextBinders
import themes.ThemeColors as ReaderTheme
import theming.ThemeListener
import theming.ThemedDelegate
import touch.TouchActivityBinders
import touch.TouchBinders
import app.ui.util.AppUtils
import androidx.viewbinding.ViewBindings

/**
 * Reader screen backed by a single list, which it also exposes to RecyclerViewOwner.
 */
class BookReaderFragment :
    BaseBindingFragment<FragmentBookReaderBinding>(),
    ReaderScreen,
    RecyclerViewOwner,
    AppBarOwner,
    ThemeListener {

    /**
     * This screen supplies no header app bar of its own.
     */
    override val headerAppBar: AppBarLayout?
        get() = null

    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance and it
     * outlives the fragment's view.
     */
    val viewModel: BookReaderViewModel by activityViewModels()

    /**
     * Created in onViewInflated and cleared in onDestroyView; code using adapter!! must only run
     * while the view exists.
     */
    var adapter: AsyncListDifferDelegationAdapter<ReaderItem>? = null
    /**
     * Rebuilt from the activity's themed context on every onThemeChanged and cleared in
     * onDestroyView.
     */
    var themeConfig: RichTextBuilder? = null
    /**
     * Created once per fragment and reused each time the view is rebuilt; onThemeChanged sets its
     * colours.
     */
    private val dividerDecoration by lazy {
        DividerDecoration()
    }
    /**
     * Lazy because requireContext() only works once the fragment is attached.
     */
    private val highlightDecoration by lazy {
        HighlightDecoration(requireContext())
    }

    /**
     * Shared by the paragraph binder and, through gestureDetector, by the image, spacer and
     * navigation binders.
     */
    private val gestureListener = ReaderGestureListener(1, this)
    private val gestureDetector by lazy {
        GestureDetector(requireContext(), gestureListener)
    }

    /**
     * Set in onViewInflated; onViewStateRestored and setScrollEnabled read it, so they fail with
     * an uninitialized-property error if called earlier.
     */
    lateinit var scrollListener: BookScrollListener
    var progressAnimation: ProgressAnimation? = null
    /**
     * updateProgress copies this into the state's totalPages and uses it as the divisor for the
     * progress fraction.
     */
    var pageCount = 0
    var pendingScroll = false

    /**
     * When true, onScrollEvent reports that the list cannot scroll up, whatever its real position.
     */
    var disableTopCheck = false
    /**
     * True only while scrollToItem runs scrollBy, so listeners called synchronously during that
     * scroll can tell it from a user scroll.
     */
    var programmaticScroll = false

    /** The first-run guide over a paragraph (DispatchRunnable kind 18); null until it is shown. */
    var guideOverlay: GuideOverlay? = null

    /** True while the fragment's view (and so its binding) exists. */
    fun isBindingAvailable(): Boolean = hasBinding()

    /** True while the fragment's view (and so its binding) exists (the layout manager's check). */
    val isViewReady: Boolean
        get() = hasBinding()

    /** The book reader's view model. */
    fun readerViewModel(): BookReaderViewModel = viewModel

    /** The list's adapter; null while the view is gone. */
    val readerAdapter: AsyncListDifferDelegationAdapter<ReaderItem>?
        get() = adapter

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * Page show, hide and reset events need no handling in this screen.
     */
    override fun onPageReset() {}
    override fun onPageShown() {}
    override fun onPageHidden() {}

    /**
     * Does nothing on a fresh start. After recreation, if no items have loaded yet, the scroll
     * listener is re-enabled so loading can begin, and the view model restores its saved state.
     */
    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        if (bundle == null) return

        if (scrollListener.loadedCount == 0) setScrollEnabled(true)
        viewModel.restoreState(bundle)
    }

    /**
     * Reader state is written by the view model; restoreState reads it back in
     * onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.saveState(outState)
    }

    /**
     * Inflating through the activity's themeWrapper gives every view of this fragment the reader
     * theme; the host must be a BookReaderActivity or the cast throws.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState)
            .cloneInContext((requireActivity() as BookReaderActivity).themeWrapper)
    }

    /**
     * Tells the activity whether the list can still scroll up (-1) and down (1). It is skipped
     * unless the fragment is added and visible, because it needs both the binding and the
     * activity.
     */
    override fun onScrollEvent(event: MotionEvent) {
        if (isAdded && isVisible) {
            (requireActivity() as BookReaderActivity).updateScrollState(
                if (!disableTopCheck) binding.recyclerView.canScrollVertically(-1) else false,
                binding.recyclerView.canScrollVertically(1)
            )
        }
    }

    /**
     * Safe to call before the adapter exists. On the first call from onViewInflated the adapter is
     * still null, so delegate theming is skipped and the delegates get the theme through their
     * constructors instead.
     */
    override fun onThemeChanged(theme: ReaderTheme) {
        val r0 = (requireActivity() as BookReaderActivity).themeWrapper
        themeConfig = RichTextBuilder(r0).apply {
            bold = false
            italic = true
            underline = true
            alignJustify = true
        }
        adapter?.let { currentAdapter ->
            val delegates =
                (currentAdapter.delegatesManager as AdapterDelegatesManager<MutableList<ReaderItem?>?>).delegates
            // Walks every registered delegate and re-themes only those that implement
            // ThemedDelegate.
            for (i in 0 until delegates.count) {
                val delegate = delegates.values[i]
                if (delegate is ThemedDelegate) {
                    delegate.applyTheme(theme, r0)
                }
            }
        }

        // mutate() gives this drawable its own state, so the tint does not change other users of
        // the same resource.
        val mutateHighlight =
            requireContext().getDrawable(R.drawable.bg_reader_highlight)!!.mutate()
        mutateHighlight.setTint(theme.highlightColor())

        highlightDecoration.run {
            drawable = mutateHighlight
        }

        dividerDecoration.run {
            val newSeparatorColor = theme.separatorColor()
            separatorColor = newSeparatorColor
            // The paint draws the separator, so it is updated along with the stored colour.
            paint.color = newSeparatorColor
        }

        // The theme can change while there is no view; with no binding, only the decorations and
        // delegates are updated.
        _binding?.let {
            // The bar uses the text colour at 40% alpha and its track the same colour at 15%, so
            // both follow the theme.
            val progressColoR = AppUtils.applyAlpha(0.4f, theme.textColor())
            it.progressView.setColor(progressColoR)
            it.progressView.setTrackColor(AppUtils.applyAlpha(0.15F, theme.textColor()))

            val backgroundColor = theme.backgroundColor()
            it.recyclerView.setBackgroundColor(backgroundColor)
            // Decoration offsets and drawables changed, so they are recomputed and laid out again.
            // The assert throws IllegalStateException if this runs during a layout or scroll pass.
            if (it.recyclerView.itemDecorationCount != 0) {
                it.recyclerView.layoutManager?.assertNotInLayoutOrScroll("Cannot invalidate item decorations during a scroll or layout")
                it.recyclerView.invalidateItemDecorations()
                it.recyclerView.requestLayout()
            }
        }
    }

    /**
     * Binds the layout by hand: both child views are required.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBookReaderBinding {
        val view = inflater.inflate(2131558483, container, false)
        var id = 2131362720
        val progressView = ViewBindings.findChildViewById<ReaderProgressView>(view, R.id.progress_view)
        if (progressView != null) {
            id = 2131362736
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_2)
            if (recyclerView != null) {
                return FragmentBookReaderBinding(view as FrameLayout, progressView, recyclerView)
            }
        }
        // If either lookup returned null, the exception names the resource for whichever id value
        // was current; that value changes once the progress view has been found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Order matters: the theme is applied before the adapter is built, the adapter must exist
     * before it is attached to the list, and scrollListener is assigned here before any preference
     * collector can use it.
     */
    override fun onViewInflated(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        applyInsets(binding.progressView, ToolbarInsetsHandler(15, this))

        // State saved before the fragment was recreated, if it can be read
        val restoredState = Ref.ObjectRef<ReaderUIState?>()
        // A bundle that cannot be read gives null rather than a crash, and the collector then
        // starts without restored state.
        restoredState.element = savedInstanceState?.let { bundle ->
            runCatching {
                BundleCompat.getParcelable(bundle, "ru.zenvavo.reader.state", ReaderUIState::class.java)
            }.getOrNull()
        }

        val stateViewModel = viewModel
        val stateOwner = viewLifecycleOwner
        // Collects the view model's reader state for as long as the view lives, starting from any
        // restored state.
        stateOwner.lifecycleScope.launch(
            block = ReaderStateCollector(stateOwner, stateViewModel.readerState, null, restoredState, this)
        )

        onThemeChanged(viewModel.currentTheme())

        val commentItemsCallback = (requireActivity() as BookReaderActivity).commentItemsCallback
        val activity = requireActivity() as BookReaderActivity
        val owner = viewLifecycleOwner
        val theme = viewModel.currentTheme()
        val itemCallback = BookReaderCallback(this, 1)
        val fontData = viewModel.fontData
        val imageLoader = viewModel.imageLoader
        val readerPrefs = viewModel.readerPrefs
        val flowPreferences = viewModel.prefs
        val authManager = viewModel.authManager

        val diffCallback = DiffCallbacks(20)
        val flowDelegate = ReaderDelegates.flowDelegate(commentItemsCallback, flowPreferences, false, theme)
        val authDelegate = ReaderDelegates.authDelegate(commentItemsCallback, owner, authManager, theme)
        val commentDelegate = BindingDelegate(
            ItemViewFactories(19), CommentViewTypes.COMMENT,
            CommentItemBinders(commentItemsCallback, 2), theme
        )
        val replyDelegate = BindingDelegate(
            ItemViewFactories(22), CommentViewTypes.REPLY,
            CommentItemBinders(commentItemsCallback, 3), theme
        )
        val showMoreDelegate = BindingDelegate(
            ItemViewFactories(24), CommentViewTypes.SHOW_MORE,
            CommentItemBinders(commentItemsCallback, 4), theme
        )
        val commentHeaderDelegate = BindingDelegate(
            ItemViewFactories(17), CommentViewTypes.HEADER,
            CommentItemBinders(commentItemsCallback, 0), theme
        )
        val emptyCommentsDelegate = BindingDelegate(
            ItemViewFactories(18), CommentViewTypes.EMPTY,
            CommentItemBinders(commentItemsCallback, 1), theme
        )
        val commentsLoadingDelegate = BindingDelegate(
            ItemViewFactories(20), CommentViewTypes.LOADING,
            StaticItemBinders(11), theme
        )
        val commentsErrorDelegate = BindingDelegate(
            ItemViewFactories(26), CommentViewTypes.ERROR,
            StaticItemBinders(12), theme
        )
        val headingDelegate = BindingDelegate(
            ItemViewFactories(0), BookItemTypes.HEADING,
            TextBinders(fontData, owner, readerPrefs, 21), theme
        )
        val user = authManager.currentUser?.toUser()
        val commentsDelegate = BindingDelegate(
            ViewHolderFactories(29), BookItemTypes.COMMENTS,
            CommentsBinders(1, user, owner, activity, viewModel.commentsEnabled), theme
        )
        val spacerDelegate = BindingDelegate(
            ViewHolderFactories(27), BookItemTypes.SPACER,
            TouchBinders(17, gestureDetector), theme
        )
        val paragraphDelegate = BindingDelegate(
            ViewHolderFactories(26), BookItemTypes.PARAGRAPH,
            TextBlockBinder(fontData, owner, readerPrefs, gestureListener, activity, itemCallback), theme
        )
        val imageDelegate = BindingDelegate(
            ItemViewFactories(1), BookItemTypes.IMAGE,
            ImageBinders(readerPrefs, owner, imageLoader, gestureDetector, theme, 5), theme
        )
        val inlineImageDelegate = InlineImageDelegate(imageLoader, readerPrefs, gestureDetector, owner, null, theme)

        // The adapter library asks delegates in registration order and uses the first one that
        // accepts an item, so this order decides which delegate renders an item that several could
        // match.
        val delegatesManager = AdapterDelegatesManager(
            flowDelegate,
            authDelegate,
            commentDelegate,
            replyDelegate,
            showMoreDelegate,
            commentHeaderDelegate,
            emptyCommentsDelegate,
            commentsLoadingDelegate,
            commentsErrorDelegate,
            headingDelegate,
            commentsDelegate,
            spacerDelegate,
            paragraphDelegate,
            imageDelegate,
            inlineImageDelegate,
            BindingDelegate(
                ViewHolderFactories(28), BookItemTypes.NAVIGATION,
                TouchActivityBinders(gestureDetector, 23, activity), theme
            )
        )

        // The manager is built over nullable items; the cast lets the rest of the fragment treat
        // the list as ReaderItem.
        adapter = AsyncListDifferDelegationAdapter(diffCallback, delegatesManager) as AsyncListDifferDelegationAdapter<ReaderItem>

        with(binding) {
            val hostActivity = requireActivity()
            recyclerView.layoutManager = object : LinearLayoutManager(hostActivity) {

                override fun calculateExtraLayoutSpace(
                    state: RecyclerView.State, extraLayoutSpace: IntArray) {
                    // height here is the layout manager's, which is the list's height. For
                    // example, an 800px list lays out 1600px extra above and below, so nearby
                    // items are bound before they scroll into view.
                    val pageSize: Int = (height * 2)
                    extraLayoutSpace[0] = pageSize
                    extraLayoutSpace[1] = pageSize
                }
            }
            recyclerView.addItemDecoration(highlightDecoration)
            recyclerView.addItemDecoration(dividerDecoration)
            // Extra bottom padding lets the last item scroll clear of the screen edge.
            val bottomPadding = 60.dpToPx()
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                bottomPadding
            )
            recyclerView.setItemViewCacheSize(5)
            // With no item animator, diff updates apply without change animations.
            recyclerView.itemAnimator = null
            recyclerView.adapter = adapter!!

            // Create of scroll listener
            scrollListener = BookScrollListener(this@BookReaderFragment).apply {
                // The scroll listener reacts once the user is within 3 items of the end of the
                // loaded list.
                visibleThreshold = 3
            }
            recyclerView.addOnScrollListener(scrollListener)
        }

        val layoutPreference = readerPrefs.layoutPreference()
        val layoutOwner = viewLifecycleOwner
        // Holds the preference value read before collection starts and passes it to the collector
        // with the flow of later changes.
        val layoutValue = Ref.ObjectRef<Any?>()
        layoutValue.element = layoutPreference.get()
        layoutOwner.lifecycleScope.launch(
            block = LayoutPreferenceCollector(layoutOwner, layoutPreference.changes(), null, layoutValue, this)
        )

        readerPrefs.stylePreference().get()
        val styleChanges = readerPrefs.stylePreference().changes()
        val styleOwner = viewLifecycleOwner
        styleOwner.lifecycleScope.launch(
            block = StylePreferenceCollector(styleOwner, styleChanges, null, this)
        )

        // Same pattern as the layout preference: read the current value now, then collect changes
        // for the view's lifetime.
        val readerPreference = viewModel.prefs.readerPreference()
        val readerPreferenceOwner = viewLifecycleOwner
        val readerPreferenceValue = Ref.ObjectRef<Any?>()
        readerPreferenceValue.element = readerPreference.get()
        readerPreferenceOwner.lifecycleScope.launch(
            block = ReaderPreferenceCollector(readerPreferenceOwner, readerPreference.changes(), null, readerPreferenceValue, this)
        )

        // One comment thread feeds two coroutines: one collects its load state, the other starts
        // loading from its comment state.
        val loadState = viewModel.commentsManager.getOrCreateThread(0, 0L)
        val loadOwner = viewLifecycleOwner
        loadOwner.lifecycleScope.launch(
            block = LoadStateCollector(loadOwner, loadState.state, null, this)
        )
        loadOwner.lifecycleScope.launch(
            block = ListLoadStarter(loadOwner, loadState.commentsState2, this)
        )
    }

    /**
     * Changes the listener's flag and then runs its update right away, so the new setting takes
     * effect without waiting for a scroll.
     */
    fun setScrollEnabled(enabled: Boolean) {
        scrollListener.enabled = enabled
        scrollListener.update()
    }

    /**
     * Scrolls so the item's content top sits just below the header. It does nothing if the item
     * has no view holder or has not been measured yet.
     */
    fun scrollToItem(index: Int) {
        val holder = recyclerView.findViewHolderForAdapterPosition(index)
        if (holder?.itemView != null) {
            if (holder.itemView.height <= 0) {
                return
            }
            val headerPadding: Int =
                recyclerView.paddingTop - resources.getDimension(R.dimen.reader_header_padding).toInt()
            // Example: item top 500, item padding 20, list paddingTop 100, header padding 40 gives
            // headerPadding 60 and an offset of 460px.
            val offset: Int = holder.itemView.top + holder.itemView.paddingTop - headerPadding
            programmaticScroll = true
            recyclerView.scrollBy(0, offset)
            programmaticScroll = false
        }
    }

    /**
     * Needs the binding and the adapter, so call it only while the view exists. It returns early
     * if there is no UI state yet.
     */
    fun updateProgress(force: Boolean) {
        val viewer = viewModel.uiState.value
            ?: return
        viewer.totalPages = pageCount
        val firstPage = viewer.currentPage

        val list = binding.recyclerView
        // At the end of the list the last visible position counts, so the final page can be
        // reached; elsewhere the first visible position is used.
        val lm = if (ListScrolls.isScrolledToEnd(list)) {
            (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        } else {
            (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }
        val item = adapter!!.items.getOrNull(lm)

        // Position-based paging applies unless the item is a chapter item and pages remain. An
        // EndItem jumps to the last page. Otherwise, position 9 gives page 10, but stays 9 while a
        // LoadingItem trails the list.
        if ((item !is ChapterItem && item !is NextChapterItem) || viewer.currentPage >= viewer.totalPages) {
            if (item is EndItem) {
                viewer.currentPage = viewer.totalPages
            } else {
                viewer.currentPage = if (adapter!!.items?.lastOrNull() !is LoadingItem) lm + 1 else lm
            }
        } else {
            // A chapter item reports its chapter and moves the progress to the end
            val chapter = (item as? ChapterHeader)?.chapter ?: viewModel.getCurrentChapter()!!
            viewModel.onChapterReached(chapter.id)
            viewer.currentPage = viewer.totalPages
        }

        val currentPage = viewer.currentPage
        // Only a page change or a forced call touches the bar. Example: page 10 of 40 gives 0.25.
        if (currentPage != firstPage || force) {
            val prog = (currentPage.toFloat() / pageCount).coerceIn(0f, 1f)
            if (force) {
                // Forced updates jump straight to the value. A visible bar animates to it, and a
                // hidden bar just stores it.
                binding.progressView.setFactor(prog)
            } else {
                val progressView = binding.progressView
                if (progressView.visibility == View.VISIBLE) {
                    progressView.progressAnimator.animateTo(prog.coerceIn(0f, 1f))
                } else {
                    progressView.progressState.progress = prog
                }
            }
            viewModel.saveProgress()
        }
    }

    /**
     * Drops view-bound references and cancels the loading animator, clearing its listeners so none
     * fire after the view is gone.
     */
    override fun onDestroyView() {
        adapter = null
        themeConfig = null
        progressAnimation?.let {
            // Stop the loading animations before the view is destroyed
            it.view?.clearAnimation()
            (it.animation as ProgressAnimator?)?.let { loader ->
                loader.animator!!.cancel()
                loader.animator!!.removeAllUpdateListeners()
                loader.animator!!.removeAllListeners()
                loader.animator = null
            }
        }
        progressAnimation = null
        super.onDestroyView()
    }

    /**
     * Pauses the loading animator when the fragment pauses; onResume resumes it.
     */
    override fun onPause() {
        // The loading animator pauses here and resumes in onResume, keeping it in step with the
        // lifecycle.
        progressAnimation?.let {
            (it.animation as ProgressAnimator?)?.let { loader ->
                loader.animator!!.pause()
            }
        }
        // The animator is paused before the superclass runs its own pause handling.
        super.onPause()
    }

    /**
     * Resumes the animator paused in onPause, after the superclass has resumed.
     */
    override fun onResume() {
        super.onResume()
        progressAnimation?.let {
            (it.animation as ProgressAnimator?)?.let { loader ->
                loader.animator!!.resume()
            }
        }
    }
}
