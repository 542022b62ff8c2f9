/*
 * Hosts reader pages in a ViewPager2, builds a delegation adapter for end titles, pages with
 * comments, plain pages and a continuation item, and ties swipe paging to the
 * "reader_off_page_turning" preference. New item lists go through renderComments, which wraps each
 * PageItem in a PageWrapper and then runs applyReaderState. That step restores the saved page,
 * reports the current item to the view model and may add a one-time guide overlay that the next
 * touch fades out. The fields pageAdapter, pageChangeCallback and guideOverlay are filled while
 * the view exists and cleared in onDestroyBinding, so methods that dereference them with !! must
 * only run while the binding is alive. Touches, chapter jumps, step moves and retries of failed
 * pages all act on the pager and its inner per-page RecyclerViews.
 */
package app.reader.adapter2

import app.dispatch.GuideFadeOutListener
import app.dispatch.GuideOverlayView
import app.dispatch.HintLayout
import app.dispatch.LambdaDispatcher
import app.download.adapter.ItemDiffCallback
import app.image.PageLoader
import app.image.PageState
import app.image.PageStatus
import app.lifecycle.PageChangeCallback
import manga.page.MangaPage as ReaderPage
import app.reader.ReaderComponent
import reader.PageViewHolder
import app.reader4.NotesFragmentBase
import app.reader4.PageListener
import ui.reader.adapter.BookPageItem
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.EndTitle
import app.ui.ItemReaderTitle
import ui.reader.adapter.PageItem
import ui.reader.adapter.PageWrapper
import ui.reader.adapter.ReaderItem
import app.ui.binding.ReaderListBinding
import app.ui.binding.ItemReaderPageBinding
import app.ui.binding.ReaderPageBinding
import app.ui.binding.PagerFrameBinding
import app.ui.binding.ReaderScreenBinding
import app.ui.click.ReaderDelegationAdapter
import app.ui.click.ReaderPageDelegate
import app.ui.media.LoadingDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.util3.ContinuationRunner
import util.thread.DimensionUtils
import spans.OutlinedTextSpan
import app.util3.PersonsContent
import app.work.data.ThemeAttrs
import androidx.viewbinding.ViewBindings
import util.thread.dp
import app.views.getFirstChild

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import kotlinx.coroutines.launch

import ru.zenvavo.R
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.reader.ReaderUIState
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout
import ru.zenvavo.ui.reader.widgets.ScalingFrameLayout
import ru.zenvavo.ui.reader.widgets.ScalingRecyclerView

abstract class ReaderPagerFragment :
    NotesFragmentBase<PagerFrameBinding>(), ReaderComponent, PageListener {
    /**
     * Yields the page and image uri of the layout on screen, or null when no layout is bound or it
     * has no uri yet.
     */
    override fun createStateHolder(): Pair<ReaderPage, Uri>? {
        val layout = getCurrentPageLayout() ?: return null
        val uri = layout.uri ?: return null
        // Relies on a layout that has a uri also having its page set; the !! throws otherwise.
        val page = layout.page!!
        return page to uri
    }

    /**
     * Created in onBindView and set to null in onDestroyBinding; renderComments, bindChapter and
     * openItemAt dereference it with !!.
     */
    var pageAdapter: ReaderDelegationAdapter? = null
    var pageChangeCallback: PageChangeCallback? = null
    /**
     * Non-null while the guide is attached to binding.root, which also stops applyReaderState from
     * adding a second one.
     */
    var guideOverlay: GuideOverlayView? = null
    var hintLayout: HintLayout? = null
    /**
     * Set to true when applyReaderState jumps to a restored page, and reset to false by
     * onContentLoaded and onContentUnloaded.
     */
    var hasScrolled: Boolean = false

    /** The pending task that shows the navigation hint (ReaderOverlayAction kind 1); null once it ran. */
    var guideTask: Runnable? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PagerFrameBinding {
        return PagerFrameBinding.inflate(inflater, container, false)
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Falls back to 0 when there are no arguments or no "orientation" key.
        val orientation = arguments?.getInt("orientation") ?: 0
        // Kept in a field so the pager can register it below and onDestroyBinding can drop the
        // reference.
        pageChangeCallback = PageChangeCallback(4, this)
        val navigator = readerFragment
        val config = viewModel.appManager.appStatus
        val profile = viewModel.authManager.authUser?.profile
        val viewModel = viewModel
        val pageDelegate = ReaderPageDelegate(viewModel.pageController, this, this)
        val commentsCallback = readerFragment.commentsCallback()
        // A page with its comment thread under it; registered ahead of the plain page, as the
        // first matching delegate wins.
        val commentsDelegate = adapterDelegateViewBinding<PageWrapper, ReaderItem, ReaderListBinding>(
            { layoutInflater, parent -> ReaderListBinding.inflate(layoutInflater, parent) },
            block = ReaderRecyclerBinder(
                pageDelegate,
                commentsCallback,
                viewModel.flowPreferences,
                viewModel.commentsManager,
                viewModel.authManager,
                this,
                this,
                this,
                viewModel.readerPreferences
            )
        )
        // Delegates are tried in order, so an EndTitle is matched first, then a PageWrapper with
        // comments, then a plain PageWrapper, then the continuation delegate.
        val delegationAdapter = ReaderDelegationAdapter(
            ItemDiffCallback(20),
            adapterDelegateViewBinding<EndTitle, ReaderItem, ReaderPageBinding>(
                { layoutInflater, parent -> ReaderPageBinding.inflate(layoutInflater, parent, false) },
                block = AdItemBinder2(viewModel.isLocal, profile, this, this, navigator)
            ),
            commentsDelegate,
            adapterDelegateViewBinding<PageWrapper, ReaderItem, ItemReaderPageBinding>(
                { layoutInflater, parent -> ItemReaderPageBinding.inflate(layoutInflater, parent, false) },
                block = PersonsContent(this, navigator, config, 26)
            ),
            ContinuationRunner.create(navigator),
        )
        this.pageAdapter = delegationAdapter
        binding.pager.apply {
            adapter = pageAdapter
            this.orientation = orientation
            // Keeps one neighbouring page on each side attached, so getRecyclerAt and
            // retryFailedPages can find the holders next to the current page.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(pageChangeCallback!!)
            setPageTransformer(null) // Removes default page transformations
            // Read once here so the pager starts with the right input state before the preference
            // flow emits anything.
            isUserInputEnabled = !(viewModel.readerPreferences.preferences.flowPreferences
                .booleanPreference("reader_off_page_turning", false).get())
        }
        val offPageTurning = viewModel.readerPreferences.preferences.flowPreferences
            .booleanPreference("reader_off_page_turning", false)
        // Holds the value last applied to the pager, so an emission equal to it, such as the
        // flow's first one, writes nothing.
        var lastValue = offPageTurning.get()
        val changes = offPageTurning.asFlow()
        // Toggles swipe paging whenever the preference changes
        viewLifecycleOwner.lifecycleScope.launch {
            changes.collect { enabled ->
                if (enabled != lastValue) {
                    lastValue = enabled
                    binding.pager.isUserInputEnabled = !enabled
                }
            }
        }
    }

    /**
     * Detaches the adapter, then cancels the overlay's animations and strips the loading
     * drawable's animator of its listeners so nothing keeps invalidating a dead overlay; super
     * runs last because the binding is still used above.
     */
    override fun onDestroyBinding() {
        pageChangeCallback = null
        binding.pager.adapter = null
        pageAdapter = null
        guideOverlay?.let { guide ->
            guide.clearAnimation()
            guide.startAnimator?.cancel()
            guide.endAnimator?.cancel()
            guide.loadingDrawable?.let {
                // Assumes a loading drawable assigned to the overlay always has an animator; the
                // !! throws otherwise.
                it.animator!!.cancel()
                it.animator!!.removeAllUpdateListeners()
                it.animator!!.removeAllListeners()
                it.animator = null
            }
        }
        guideOverlay = null
        super.onDestroyBinding()
    }

    override fun renderComments(
        oldList: List<ReaderItem>?,
        state: ReaderUIState?,
    ) {
        // Skipped without a view or when detached, since the adapter and binding would be missing.
        if (hasBinding() && isAdded) {
            // Only PageItem entries are wrapped, so both page delegates can match them; every
            // other item is passed through unchanged, and a null list stays null.
            pageAdapter!!.setItems(
                oldList?.map { item -> if (item is PageItem) PageWrapper(item) else item },
                Runnable {
                    applyReaderState(
                        oldList,
                        state
                    )
                }
            )
        }
    }

    /**
     * Looks up the restored page in the adapter's current items rather than in the list passed in,
     * and returns early when there is no binding or that list is null or empty.
     */
    private fun applyReaderState(
        oldList: List<ReaderItem>?,
        state: ReaderUIState?,
    ) {
        if (!hasBinding()) {
            return
        }
        if (oldList.isNullOrEmpty()) {
            return
        }
        // Picks the first PageWrapper whose page index equals state.pageIndex and whose chapterId
        // equals a non-null state.chapterId; for state (chapter 7, page 3) only the wrapper of
        // page 3 in chapter 7 matches, and a null state or null chapterId gives -1.
        val newIndex = if (state != null) {
            pageAdapter!!.items?.indexOfFirst { item ->
                item is PageWrapper && item.item.page.let { page ->
                    val chapterId = state.chapterId
                    page.index == state.pageIndex && chapterId != null && page.chapterId == chapterId
                }
            } ?: -1
        } else {
            -1
        }
        // Errors from the jump or from openItemAt are printed and swallowed, so the guide logic
        // below still runs.
        runCatching {
            if (newIndex != -1) {
                hasScrolled = true
                binding.pager.setCurrentItem(newIndex, false)
            }
            // Runs even when no page matched, reporting whichever item the pager already shows.
            openItemAt(binding.pager.currentItem)
        }.onFailure {
            it.printStackTrace()
        }
        val guideCount = (viewModel.readerPreferences.preferences.flowPreferences
            .intPreference(0, "guide_reader_pager").get() as Number).toInt()
        // Shows the guide only when no comment is open, no overlay exists, and either the stored
        // counter is still 0 or less or the view model is already initialized; the counter is then
        // set to 1 and the flag set.
        if (viewModel.comment == null &&
            (guideCount <= 0 || viewModel.isInitialized) &&
            guideOverlay == null
        ) {
            viewModel.isInitialized = true
            viewModel.readerPreferences.preferences.flowPreferences
                .intPreference(0, "guide_reader_pager").set(1)

            // First-time overlay explaining the tap zones of the pager
            val context = requireContext()
            val overlay = GuideOverlayView(context, null, 0)
            overlay.setBackgroundColor("#B3000000".toColorInt())
            // Each side zone gets 30% of the screen width, e.g. 1080 px gives 324 px per side, and
            // the centre frame, with width 0 and weight 1, can take the remaining 432 px.
            val width = context.resources.displayMetrics.widthPixels

            val startTitle: String = context.getString(R.string.reader_left)
            // Side zones use theme colours at alpha 120 out of 255, so the page stays visible
            // beneath them.
            val startItem = overlay.createGuideItem(
                ColorUtils.setAlphaComponent(ThemeAttrs.resolve(context, R.attr.colorPrimaryAccent), 120),
                startTitle
            )
            overlay.startItem = startItem

            val endTitle: String = context.getString(R.string.reader_right)
            val endItem = overlay.createGuideItem(
                ColorUtils.setAlphaComponent(ThemeAttrs.resolve(context, R.attr.colorSecondary), 120),
                endTitle
            )
            overlay.endItem = endItem

            val sideWidth = (width * 0.3f).toInt()
            overlay.addView(startItem, sideWidth, ViewGroup.LayoutParams.MATCH_PARENT)

            val centerTitle: String = context.getString(R.string.reader_load_page)
            val def = FrameLayout(overlay.context)
            val node = TextView(def.context)
            val wrapObj = SpannableStringBuilder(centerTitle)
            val strokeWidth = DimensionUtils.dpToPx(2.5f)
            // The outline span covers the whole centre text with a 2.5 dp stroke.
            wrapObj.setSpan(OutlinedTextSpan(strokeWidth), 0, wrapObj.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            node.text = wrapObj
            node.textSize = 17f
            node.typeface = ResourcesCompat.getFont(node.context, R.font.noto_sans_semibold)
            node.gravity = Gravity.CENTER
            node.setTextColor(Color.WHITE)
            def.addView(node, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val loading = LoadingDrawable(def.context, 1)
            // Each drawable change redraws the overlay, which is why onDestroyBinding cancels this
            // drawable's animator.
            loading.changeCallback = { overlay.invalidate() }
            overlay.loadingDrawable = loading
            val icon = ImageView(def.context)
            icon.imageTintList = ColorStateList.valueOf(Color.WHITE)
            icon.setImageDrawable(overlay.loadingDrawable)
            // A 116 dp loading icon is centred in the middle zone and pushed 120 dp down so it
            // sits under the caption.
            val iconParams = FrameLayout.LayoutParams(116.dp, 116.dp)
            iconParams.gravity = Gravity.CENTER
            iconParams.marginEnd = 1.dp
            iconParams.topMargin = 120.dp
            def.addView(icon, iconParams)

            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            params.weight = 1f // Set the weight for the center item
            overlay.addView(def, params)

            overlay.addView(endItem, sideWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            overlay.onDismiss = PagerFragmentAction(this, 1)

            binding.root.addView(
                overlay,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Fade in animation
            val fadeIn = AlphaAnimation(0f, 1f).apply {
                interpolator = FastOutSlowInInterpolator()
                duration = 300
            }
            // Fades in over 300 ms; the overlay is stored afterwards so onReaderTouch can fade it
            // out.
            overlay.startAnimation(fadeIn)
            guideOverlay = overlay
        }
        // Called with -1 too when no page matched; the early returns above skip it.
        super.onPageSelected(newIndex)
    }

    /**
     * Opens the comment on a later pass of the pager's message queue and returns true only when
     * content is loaded and the view is attached.
     */
    override fun saveComment(comment: Comment, index: Int): Boolean {
        if (viewModel.content != null && hasBinding() && isAdded) {
            binding.pager.post {
                readerFragment.openComment(comment, index)
            }
            return true
        }
        return false
    }

    /**
     * The first touch fades the guide from its current alpha to 0; the tap is then given to
     * onEdgeTouch, and if that declines it, the bars are toggled.
     */
    override fun onReaderTouch(event: MotionEvent) {
        if (!hasBinding() || !isAdded) {
            return
        }
        guideOverlay?.let { guide ->
            val frame = binding.root
            // Avoids restarting the fade while the fade-in or a fade-out is still running.
            if (guide.animation == null || guide.animation.hasEnded()) {
                val fadeOut = AlphaAnimation(guide.alpha, 0f)
                fadeOut.interpolator = FastOutSlowInInterpolator()
                fadeOut.duration = 300
                fadeOut.setAnimationListener(GuideFadeOutListener(guide, frame))
                guide.startAnimation(fadeOut)
            }
        }
        val root = binding.root.parent as? View
        // A missing or not-yet-measured parent gives null, and the bars are toggled instead of
        // resolving an edge tap.
        val width = root?.measuredWidth?.takeIf { it > 0 }
        if (width == null || binding.pager.currentItem == RecyclerView.NO_POSITION) {
            readerFragment.toggleBars(true, true)
            return
        }
        if (!onEdgeTouch(event, width)) {
            readerFragment.toggleBars(true, true)
        }
    }

    /**
     * Receives the tap and the parent's width in pixels; returning false makes onReaderTouch
     * toggle the bars.
     */
    abstract fun onEdgeTouch(event: MotionEvent, width: Int): Boolean

    /**
     * Walks from the current pager item to its inner list and takes the holder at layout position
     * 0; any missing link gives null.
     */
    fun getCurrentPageLayout(): ReaderPageLayout? {
        val recyclerView = getRecyclerAt(position = binding.pager.currentItem) ?: return null
        val holder = recyclerView.findViewHolderForLayoutPosition(0) ?: return null
        return holder.itemView as? ReaderPageLayout
    }

    /**
     * Returns the fitImageSetting preference as an Int.
     */
    fun getPageLimit(): Int {
        return (viewModel.readerPreferences.fitImageSetting().get() as Number).toInt()
    }

    /**
     * The pager's first child is taken as its internal RecyclerView; a position with no bound
     * holder, or an item view that is not a ScalingFrameLayout, gives null.
     */
    fun getRecyclerAt(position: Int): ScalingRecyclerView? {
        val recyclerView = binding.pager.getFirstChild() as? RecyclerView
            ?: return null
        val frame = recyclerView.findViewHolderForAdapterPosition(position)
            as? AdapterDelegateViewBindingViewHolder<*, *>
            ?: return null
        val frameLayout = frame.itemView as? ScalingFrameLayout
            ?: return null
        return frameLayout.recyclerView
    }

    /**
     * Matches lastChapter against page.index and lastPosition against page.chapterId, moves the
     * pager only on a match, and returns the index or -1.
     */
    override fun bindChapter(lastChapter: Int, lastPosition: Long): Int {
        if (!hasBinding() || !isAdded) {
            return -1
        }
        val items = pageAdapter!!.items ?: return -1
        val index = items.indexOfFirst {
            it is PageWrapper && it.item.page.let { page ->
                page.index == lastChapter && page.chapterId == lastPosition
            }
        }
        if (index != -1) {
            binding.pager.setCurrentItem(index, isSmoothScrollEnabled())
        }
        return index
    }

    /**
     * Steps one page back from the current item, e.g. from 5 to 4, and clears hasScrolled.
     */
    override fun onContentLoaded() {
        if (!hasBinding() || !isAdded) {
            return
        }
        hasScrolled = false
        binding.pager.setCurrentItem(
            (binding.pager.currentItem - 1),
            isSmoothScrollEnabled()
        )
    }

    /**
     * Steps one page forward from the current item, e.g. from 5 to 6, and clears hasScrolled.
     */
    override fun onContentUnloaded() {
        if (!hasBinding() || !isAdded) {
            return
        }
        hasScrolled = false
        binding.pager.setCurrentItem(
            (binding.pager.currentItem + 1),
            isSmoothScrollEnabled()
        )
    }

    /**
     * Defaults to false, so page jumps are instant unless the user turned smooth scrolling on.
     */
    fun isSmoothScrollEnabled(): Boolean {
        return viewModel.readerPreferences.preferences.flowPreferences
            .booleanPreference("reader_pager_smooth_scroll", false).get()
    }

    /**
     * Reports the item at position to the view model; out-of-range positions and item types other
     * than the three below are ignored.
     */
    fun openItemAt(position: Int) {
        // Requires the adapter and its item list to exist; both !! throw otherwise.
        val items = pageAdapter!!.items!!
        val item = items.getOrNull(position) ?: return
        when (item) {
            is ItemReaderTitle -> {
                val chapter = item.chapter
                viewModel.setBookmarkPosition(
                    chapter.id
                )
                // For a chapter title the state points at the last loaded page of that chapter; if
                // the chapter has no page in the list, only the bookmark is set.
                val lastSelected = items.lastOrNull {
                    it is PageWrapper && it.item.page.chapterId == chapter.id
                } as? PageWrapper ?: return
                viewModel.updateState(
                    null,
                    chapter.id,
                    0L,
                    lastSelected.item.page.index,
                )
            }
            is PageWrapper -> {
                val pageItem = item.item
                val page = pageItem.page
                viewModel.updateState(
                    page,
                    page.chapterId,
                    page.pageId,
                    pageItem.position,
                )
            }
            is ChapterStatus -> {
                // A chapter status item reports its chapter with page id 0 and position 0.
                viewModel.updateState(
                    null,
                    item.chapter.id,
                    0L,
                    0
                )
            }
        }
    }

    /**
     * At the end, the page text is hidden outside pager mode and visibilityOverride is set;
     * otherwise the indicator is handed to hidePageIndicator with the current mode.
     */
    fun updateBottomBar(isEnd: Boolean) {
        val activity = readerFragment
        val bottomBar =
            (activity.binding as ReaderScreenBinding).bottomBar
        if (isEnd) {
            if (!activity.isPagerMode()) {
                val textViewPage = bottomBar.textViewPage
                if (textViewPage.visibility == View.VISIBLE) {
                    textViewPage.visibility = View.GONE
                }
            }
            bottomBar.visibilityOverride = true
        } else {
            bottomBar.hidePageIndicator(activity.isPagerMode())
        }
    }

    fun hideReaderBars() {
        readerFragment.updateBars(false)
    }

    /**
     * Collects pages in ERROR state from holders that are currently bound, either the first holder
     * of an inner RecyclerView or a PageViewHolder directly; unbound positions give no holder and
     * are skipped.
     */
    override fun retryFailedPages() {
        if (!hasBinding()) {
            return
        }
        val failedPages = ArrayList<Pair<ReaderPage, PageState>>()
        val recyclerView = binding.pager.getFirstChild() as RecyclerView
        val adapter = recyclerView.adapter ?: return
        val itemCount = adapter.itemCount
        for (i in 0 until itemCount) {
            val holder = recyclerView.findViewHolderForAdapterPosition(i)
            if (holder is AdapterDelegateViewBindingViewHolder<*, *>) {
                if (holder.binding.root is RecyclerView) {
                    val innerRecyclerView = holder.binding.root as RecyclerView
                    val pageHolder = innerRecyclerView.findViewHolderForAdapterPosition(0)
                    if (pageHolder is PageViewHolder) {
                        if (pageHolder.state.status == PageStatus.ERROR && pageHolder.page != null) {
                            failedPages.add(Pair(pageHolder.page!!, pageHolder.state))
                        }
                    }
                }
            }
            if (holder is PageViewHolder) {
                if (holder.state.status == PageStatus.ERROR && holder.page != null) {
                    failedPages.add(Pair(holder.page!!, holder.state))
                }
            }
        }
        // Each state is marked LOADING and its callback notified first, so the UI shows loading at
        // once; the loads then run one after another in viewModelScope.
        if (failedPages.isNotEmpty()) {
            for (pair in failedPages) {
                val pageState = pair.second
                pageState.status = PageStatus.LOADING
                (pageState.callback as PageLoader).onStateChanged()
            }
            viewModel.viewModelScope.launch {
                for ((page, pageState) in failedPages) {
                    pageState.load(page)
                }
            }
        }
    }

    /**
     * Hands an action bound to this fragment to the host's restartLoading; the cast assumes the
     * host is a MangaReaderActivity.
     */
    override fun onReaderReady() {
        (readerFragment as MangaReaderActivity).restartLoading(PagerFragmentAction(this, 0))
    }

    /**
     * Reloading restarts the reader through the host fragment.
     */
    override fun onReloadClick() {
        readerFragment.onReaderStarted()
    }
}
