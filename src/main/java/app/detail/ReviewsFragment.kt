/*
 * Shows a list of reviews driven by ReviewsViewModel. onBindingCreated sets up the toolbar,
 * recycler, buttons and pull-to-refresh, then observes the view model's four LiveData values and
 * collects its state into the adapter. Sort, rating and type choices come back through
 * onEntryChanged as enum indexes and are written into the view model's LiveData. onProgress edits
 * the shared results list directly: kind 1 puts a new Review first and kind 3 removes one by id.
 * Pull-to-refresh, source changes, refresh() and reload() all end in reloadReviews, and
 * onDestroyView clears the view-bound references.
 */
package app.detail

import androidx.lifecycle.lifecycleScope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.animation.ViewAnimations
import app.pages.ui.OnEntryChangeListener
import app.detail.RefreshObserver as ReviewsCallback
import ui.base.BaseFragment as BaseListFragment
import app.review.ui.SwitchRunnable
import app.search3.ResultListener
import app.ui.binding.ToolbarListWithButtonsBinding
import app.ui.list.ListItemAdapter
import app.ui.text.RichTextBuilder
import app.work.data.ThemeAttrs
import app.download.adapter.InsetsListener
import kotlinx.coroutines.launch
import ru.zenvavo.client.model.review.Review
import ru.zenvavo.client.source.SourceType
import scroll.ScrollHelper
import ui.ContinuationRunner
import util.thread.DimensionUtils
import widget.paging.ListActions
import sourceaware.SourceChangeListener

/**
 * Screen listing reviews, with sort and filter controls, pull to refresh,
 * paging and removal of deleted reviews.
 */
class ReviewsFragment : BaseListFragment<ToolbarListWithButtonsBinding>(),ListActions,SourceChangeListener,OnEntryChangeListener,ResultListener {
    //region Members
    internal val viewModel: ReviewsViewModel by viewModels()
    /**
     * Created on first access by invoking a ViewFactory of kind 0 and casting the result, so the
     * cast throws if that call returns anything other than a ListItemAdapter.
     */
    internal val adapter          = lazy { ViewFactory(this, 0)() as ListItemAdapter }
    internal val backHandler      = SwitchRunnable(2, this)
    /** The pull-to-refresh controller SwitchRunnable kind 2 refreshes. */
    internal val loadingController = lazy { RefreshListener() }
    internal val itemDecoration   = lazy { ScrollHelper() }
    internal var bottomSheet: RichTextBuilder? = null
    internal var scrollListener: ScrollListener? = null
    //endregion

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarListWithButtonsBinding = ToolbarListWithButtonsBinding.inflate(inflater, container)

    override fun onBindingCreated(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val context = requireContext()
        DimensionUtils.dpToPx(10)
        val builder = RichTextBuilder(context)
        builder.useFormatMap = false
        builder.collapseWhitespace = false
        builder.isLeading = true
        builder.isTrailing = true
        bottomSheet = builder

        applyInsets(binding.root, InsetsListener(3, this))

        val views = binding
        val toolbar = views.toolbar
        toolbar.setNavigationIcon(2131231116)
        toolbar.setNavigationIconTint(ThemeAttrs.resolveColor(requireContext(), 2130969983))
        toolbar.setNavigationOnClickListener(ClickHandler(this, 0))
        toolbar.title = getString(2131952479)

        val recyclerView = views.recyclerView
        ContinuationRunner.applyContentWidth(recyclerView, resources.getDimension(2131165863).toInt(), itemDecoration.value, 4)
        recyclerView.clipToPadding = false
        // The listener is kept in a field so reloadReviews can reset it. It receives the layout
        // manager that the recycler has at this point.
        scrollListener = ScrollListener(this, recyclerView.layoutManager).also { recyclerView.addOnScrollListener(it) }
        recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, DimensionUtils.dpToPx(6))
        recyclerView.adapter = adapter.value
        recyclerView.setHasFixedSize(true)

        val secondButton = views.secondButton
        ViewAnimations.addPressAnimation(secondButton, 0.97f, 0.0f, 6)
        val firstButton = views.firstButton
        ViewAnimations.addPressAnimation(firstButton, 0.97f, 0.0f, 6)
        firstButton.text = getString(2131952671)
        // Visibility is decided once, when the view is built, from whether the auth session holds
        // a token. It does not change if the session changes later.
        firstButton.visibility = if (viewModel.authManager.hasToken) View.VISIBLE else View.GONE
        secondButton.setOnClickListener(ClickHandler(this, 1))
        firstButton.setOnClickListener(ClickHandler(this, 2))

        val backgroundColor = ThemeAttrs.resolveColor(requireContext(), 2130968864)
        val refreshLayout = views.refreshLayout
        refreshLayout.setProgressBackgroundColorSchemeColor(backgroundColor)
        refreshLayout.setColorSchemeColors(ThemeAttrs.resolveColor(requireContext(), 2130968902))
        refreshLayout.setOnRefreshListener(RefreshListener())

        // Each LiveData gets a different ReviewsCallback kind, wrapped in CallbackAdapter so that
        // observers compare equal by the wrapped function. Because they are bound to
        // viewLifecycleOwner, they stop receiving values when the view is destroyed.
        viewModel.liveData.observe(viewLifecycleOwner, CallbackAdapter(0, ReviewsCallback(this, 2)))
        viewModel.sortOrder.observe(viewLifecycleOwner, CallbackAdapter(0, ReviewsCallback(this, 3)))
        viewModel.typeFilter.observe(viewLifecycleOwner, CallbackAdapter(0, ReviewsCallback(this, 0)))
        viewModel.evaluationFilter.observe(viewLifecycleOwner, CallbackAdapter(0, ReviewsCallback(this, 1)))

        // Push every new list state to the adapter while the view exists
        val reviewsViewModel = viewModel
        val lifecycleOwner = viewLifecycleOwner
        val state = reviewsViewModel.state
        lifecycleOwner.lifecycleScope.launch {
            state.collect { adapter.value.items = it }
        }
    }

    override fun refresh() = reloadReviews()

    /**
     * Always false, whatever the screen's state.
     */
    override fun  canGoBack(): Boolean {
        return false
    }

    override fun onResult(result: Any?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The decoration was created in onBindingCreated through applyContentWidth, so it is
        // detached here. The other fields are nulled so they do not outlive the view, and
        // reloadReviews' safe call then skips the reset.
        itemDecoration.value.detach()
        bottomSheet = null
        scrollListener = null
    }

    /**
     * v picks the list: 0 is sort order, 1 is rating and 2 is type. index is a position in that
     * enum's values(), and getOrNull drops out-of-range indexes, so index 9 on a short enum leaves
     * the filter unchanged. absent is not read.
     */
    override fun onEntryChanged(v: Int, index: Int, absent: String?) {
        when (v) {
            0 -> {
                val action = CollectAction.values().getOrNull(index)
                if (action != null) {
                    // Assigning the LiveData notifies the observer registered with ReviewsCallback
                    // kind 3.
                    viewModel.sortOrder.value = action
                }
            }
            1 -> {
                val rating = ReviewRating.values().getOrNull(index)
                if (rating != null) {
                    viewModel.evaluationFilter.value = rating
                }
            }
            2 -> {
                val type = ReviewType.values().getOrNull(index)
                if (type != null) {
                    viewModel.typeFilter.value = type
                }
            }
        }
    }

    /**
     * Only kinds 1 and 3 act, and every other kind is ignored. Kind 1 inserts a new Review at
     * position 0. Kind 3 removes the review whose id matches, for example results [id 7, id 9]
     * with 9L gives [id 7]. The new list is always written back, so observers fire even when
     * nothing matched.
     */
    override fun onProgress(v: Int, any: Any) {
        when (v) {
            1 -> if (any is Review) {
                  val reviewsViewModel = viewModel
                  val review: Review = any
                  val results = reviewsViewModel.results
                  val current = results.value
                  // When results has no value yet, the inserted review becomes a one-item list.
                  val mutable = if (current != null) current.toMutableList() else mutableListOf<Review>()
                  mutable.add(0, review)
                  results.value = mutable
                }
            3 -> {
                val results = viewModel.results
                // any must be a Long, or this cast throws.
                val reviewId = any as Long
                val current = results.value
                if (current != null) {
                    val mutableList = current.toMutableList()
                    // Only the first review with this id is removed. Duplicate ids leave the
                    // others in place.
                    val review = mutableList.firstOrNull { it.id == reviewId }
                    if (review != null) {
                        mutableList.remove(review)
                    }
                    results.value = mutableList
                }
            }
        }
    }

    override fun onSourceChanged(type: SourceType) = reloadReviews()

    /** The refresh callback's form (app/comments2/MultiCallback kind 19); [force] is not used. */
    fun reload(force: Boolean) = reloadReviews()

    /**
     * Every refresh path comes here. It resets the scroll listener, which is skipped once the view
     * is destroyed, and then calls viewModel.refresh(true).
     */
    internal fun reloadReviews() {
        scrollListener?.reset()
        viewModel.refresh(true)
    }
    //region Inner classes
    inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh(): Unit = reloadReviews()
        fun refresh(): Unit = reloadReviews()
    }
    //endregion
}
