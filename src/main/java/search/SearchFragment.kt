/*
 * Hosts a searchable, paged user list with three fixed tabs, a sort button and pull-to-refresh.
 * All state lives in UserListViewModel, and the fragment only forwards input to it. Tab selection,
 * query text, sort option and sort direction are written to the model. Observers on query text,
 * option and direction then call resetSearch, which resets the scroll paging listener and
 * refreshes the model. onBindView must run before updateSearchMode or onBackPressed, because it
 * creates the lateinit sort button and badge those methods use. The adapter is created once per
 * fragment instance, while the ScrollHelper is rebuilt for each view.
 */
package search

import app.hilt.HiltBindingFragment as BaseFragment

import androidx.lifecycle.MutableLiveData
import app.ui.task.ActionTask
import app.ui.binding.SearchFragmentBinding
import app.detail.ScrollListener
import app.detail.CallbackAdapter
import scroll.ScrollHelper
import app.search.FocusChangeListener
import app.search.TabSelectedListener
import app.comments2.MultiCallback
import app.appset.AppSetIdManager
import app.click.ClickActionListener
import app.errors.AdapterViewHolder
import app.pages.ui.OnEntryChangeListener
import app.bookmarks.adapter.DelegateCallback
import app.fragments.UserFragmentFactory
import app.work.data.ThemeAttrs
import app.util7.AppUtils
import app.util3.DivHelpers
import app.notice.SortOrder
import widget.paging.ItemListener
import util.thread.DimensionUtils
import app.ui.animation.ViewAnimations
import catalog.ToolbarInsetsHandler
import com.github.terrakok.cicerone.androidx.FragmentScreen
import recycler.ContinuationRunner
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.person.ExtendedPerson
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.core.ui.model.ContentMediaItem
import ru.zenvavo.ui.widgets.LibSearchView

class SearchFragment :
    BaseFragment<SearchFragmentBinding>(),
    AdapterViewHolder,
    ItemListener,
    OnEntryChangeListener {
    /**
     * One lazily created view model backs both getViewModel() and the viewModel property, so every
     * caller sees the same instance.
     */
    val viewModelLazy: Lazy<UserListViewModel> = viewModels()

    /**
     * Created in onBindView; updateSearchMode shows and hides it, so it must not be called before
     * the view is bound.
     */
    lateinit var buttonSort: MaterialButton

    /**
     * Built on first access and kept for the fragment's whole life, so the same adapter is
     * reattached when the view is recreated.
     */
    val adapterLazy = lazy(SearchLazyFactory(this, 0))

    /**
     * Kept so resetSearch can reset its paging state. It stays null until onBindView, and
     * resetSearch skips the reset in that case.
     */
    var loadMoreListener: ScrollListener? = null

    @JvmName("getViewModelCall")
    fun getViewModel(): UserListViewModel =
        viewModelLazy.value

    /** The view model, under the name the tab listener reads. */
    val viewModel: UserListViewModel
        get() = viewModelLazy.value

    fun resetSearch() = resetSearch(this)

    val actionTask = ActionTask(17, this)

    /**
     * Replaced in onBindView with a fresh lazy, because its ScrollHelper captures the RecyclerView
     * of the view that exists when it is first read.
     */
    var decorationLazy = lazy(SearchLazyFactory(this, 1))

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SearchFragmentBinding {
        val view = inflater.inflate(2131558506, container, false)
        // Each required child is looked up by id, and a missing one fails with an exception that
        // names its resource. The two lookups whose results are dropped only check that those
        // views exist.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        ViewBindings.findChildViewById<AppBarLayout>(view, 2131361891) ?: throw missingView(2131361891)
        val collapsingToolbarLayout =
            ViewBindings.findChildViewById<MaterialButton>(view, 2131361951) ?: throw missingView(2131361951)
        val materialButton =
            ViewBindings.findChildViewById<MaterialButton>(view, 2131362052) ?: throw missingView(2131362052)
        val materialCardView =
            ViewBindings.findChildViewById<MaterialCardView>(view, 2131362096) ?: throw missingView(2131362096)
        ViewBindings.findChildViewById<FrameLayout>(view, 2131362295) ?: throw missingView(2131362295)
        val linearLayout2 = ViewBindings.findChildViewById<LinearLayout>(view, 2131362513) ?: throw missingView(2131362513)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362736) ?: throw missingView(2131362736)
        val libSearchView = ViewBindings.findChildViewById<LibSearchView>(view, 2131362767) ?: throw missingView(2131362767)
        val swipeRefreshLayout =
            ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131362846) ?: throw missingView(2131362846)
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131362867) ?: throw missingView(2131362867)
        val textView = ViewBindings.findChildViewById<TextView>(view, 2131363045) ?: throw missingView(2131363045)
        val materialToolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131363089) ?: throw missingView(2131363089)
        val viewBindingAdapter = ViewBindings.findChildViewById<View>(view, 2131363142) ?: throw missingView(2131363142)
        // The constructor is positional, so the argument order here must match
        // SearchFragmentBinding's parameter order.
        return SearchFragmentBinding(
            view as CoordinatorLayout,
            collapsingToolbarLayout,
            materialButton,
            materialCardView,
            linearLayout2,
            recyclerView,
            libSearchView,
            swipeRefreshLayout,
            tabLayout,
            textView,
            materialToolbar,
            viewBindingAdapter
        )
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        val coordinatorLayout: CoordinatorLayout = binding!!.rootView
        applyInsets(coordinatorLayout, ToolbarInsetsHandler(10, this))

        // The badge is created once per view. updateSearchMode and onBackPressed attach or detach
        // it on the search button to show whether a query is active.
        val drawable = BadgeDrawable.create(requireContext())
        searchBadgeDrawable = drawable
        // Offsets are given in dp and converted to pixels so that they scale with screen density.
        drawable.setHorizontalOffset(DimensionUtils.dpToPx(9))

        drawable.setVerticalOffset(DimensionUtils.dpToPx(16))

        drawable.backgroundColor = ThemeAttrs.resolveColor(requireContext(), R.attr.colorPrimaryAccent)

        val countLayout = binding!!.divider
        // Visibility 8 is View.GONE.
        countLayout.setVisibility(8)
        buttonSort = MaterialButton(requireContext(), null).apply {
            // -2 is LayoutParams.WRAP_CONTENT, so the button is as wide as its text and icon, with
            // a fixed height of 32dp.
            layoutParams = LinearLayout.LayoutParams(-2, DimensionUtils.dpToPx(32))
            minWidth = 0

            insetTop = 0

            insetBottom = 0
            text =
                getString(2131952554)
            typeface = ResourcesCompat.getFont(requireContext(), R.font.app_font_regular)

            letterSpacing = 0f

            shapeAppearanceModel =
                ShapeAppearanceModel.builder().apply { setAllCornerSizes(DimensionUtils.dpToPxF(17f)) }.build()

            setAllCaps(false)

            icon = requireContext().getDrawable(2131231142)

            iconSize = DimensionUtils.dpToPx(15)

            iconPadding = DimensionUtils.dpToPx(8)
            backgroundTintList = ColorStateList.valueOf(
                ThemeAttrs.resolveColor(
                    requireContext(),
                    2130968863
                )
            )

            // A ripple colour of 0 is fully transparent, and a null stateListAnimator removes the
            // default elevation animation.
            rippleColor = ColorStateList.valueOf(0)

            stateListAnimator = null

            setPadding(
                DimensionUtils.dpToPx(14),
                getPaddingTop(),
                DimensionUtils.dpToPx(14),
                getPaddingBottom()
            )
            ViewAnimations.applyPressEffect(this, 0.97f, 0.0f, 6)
            // Mode 0 of SearchClickListener opens the sort bottom sheet.
            setOnClickListener(SearchClickListener(this@SearchFragment, 0))
        }
        val linearLayout4 = binding!!.controlsLayout
        // The button goes in just before the last two existing children. For example, with four
        // children it lands at index 2.
        linearLayout4.addView(buttonSort, linearLayout4.getChildCount() - 2)
        val tabLayout2 = binding!!.tabLayout

        // The tab order is fixed, and getViewModel().tab indexes into it.
        tabLayout2.addTab(tabLayout2.newTab().setText(getString(R.string.users_tab_all)))

        tabLayout2.addTab(tabLayout2.newTab().setText(getString(R.string.users_tab_weekly)))

        tabLayout2.addTab(tabLayout2.newTab().setText(getString(R.string.users_tab_points)))
        // TabLayout selects the first tab added on its own, so tab 0 is already selected here.
        tabLayout2.setTabIndicatorAnimationMode(1)

        val recyclerView = binding!!.recyclerView

        decorationLazy = lazy(SearchLazyFactory(this, 1))
        // Reading decorationLazy.value builds the ScrollHelper now, and that also forces
        // adapterLazy, so the adapter exists before setAdapter below.
        ContinuationRunner.attachScrollHelper(
            recyclerView,
            DimensionUtils.dpToPx(300),
            decorationLazy.value as ScrollHelper,
            4
        )
        recyclerView.setPadding(
            recyclerView.getPaddingLeft(),
            DimensionUtils.dpToPx(4),
            recyclerView.getPaddingRight(),
            DimensionUtils.dpToPx(4)
        )
        // Built from the current layout manager, so it has to be recreated for each new view.
        loadMoreListener = ScrollListener(this, recyclerView.getLayoutManager())
        recyclerView.addOnScrollListener(loadMoreListener!!)
        recyclerView.setAdapter(adapterLazy.value as CommentResult)

        val current = ThemeAttrs.resolveColor(requireContext(), 2130968864)
        val swipeRefreshLayout = binding!!.swipeRefreshLayout
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(current)

        swipeRefreshLayout.setColorSchemeColors(
            ThemeAttrs.resolveColor(
                requireContext(),
                2130968902
            )
        )

        swipeRefreshLayout.setOnRefreshListener(MultiCallback(24, this))
        val buttonBack = binding!!.buttonBack
        buttonBack.setOnClickListener(ClickActionListener(binding!!, 15, this))

        val buttonClear = binding!!.buttonSearch
        // Mode 1 of SearchClickListener enters search mode.
        buttonClear.setOnClickListener(SearchClickListener(this, 1))
        val searchAction = binding!!.searchView
        searchAction.setOnQueryTextListener(AppSetIdManager(this, 9, binding!!))
        searchAction.setOnQueryTextFocusChangeListener(
            FocusChangeListener(9, this)
        )
        tabLayout2.addOnTabSelectedListener(TabSelectedListener(this, binding!!, 3))
        // Restores the model's saved tab only when it is not the default first tab, which is
        // already selected. Selecting a tab reaches TabSelectedListener.
        if (getViewModel().tab > 0) {
            tabLayout2.getTabAt(getViewModel().tab)?.select()
        }
        // SearchObserver mode 0 stops the refresh spinner whenever this value is false.
        getViewModel().liveData.observe(
            viewLifecycleOwner,
            CallbackAdapter(14, SearchObserver(this, 0))
        )
        val events = getViewModel().state
        val lifecycleOwner = viewLifecycleOwner
        // The collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch {
            SearchLifecycleCollector(
                lifecycleOwner,
                events,
                this@SearchFragment
            ).invoke()
        }
        // Changes to query text, sort option and sort direction each restart the search. LiveData
        // also delivers an already set value on subscribe, so binding can trigger a reset right
        // away.
        getViewModel().queryText.observe(
            viewLifecycleOwner,
            CallbackAdapter(14, SearchObserver(this, 1))
        )
        getViewModel().sortOption.observe(
            viewLifecycleOwner,
            CallbackAdapter(14, SearchObserver(this, 2))
        )
        val valueObservable = getViewModel().sortDirection
        valueObservable.observe(
            viewLifecycleOwner,
            CallbackAdapter(14, SearchObserver(this, 3))
        )
    }

    lateinit var searchBadgeDrawable: BadgeDrawable

    override fun onDestroyView() {
        super.onDestroyView()
        (decorationLazy.value as ScrollHelper).release()
    }

    /**
     * Toggles between the title bar and the search card, using visibility 0 (VISIBLE) and 8
     * (GONE). Entering search mode hides the sort button and focuses the search view, returning
     * the Boolean from requestFocus. Leaving it returns Unit.
     */
    fun updateSearchMode(enabled: Boolean): Any {
        val b = binding!!
        val searchAction = b.searchView
        val linearLayout = b.textTitle
        val linearLayout2 = b.searchCard

        val buttonBack = b.buttonBack

        val buttonClear = b.buttonSearch

        return if (enabled) {
            linearLayout2.setVisibility(0)
            buttonClear.setVisibility(8)
            buttonBack.setVisibility(0)
            linearLayout.setVisibility(8)
            // clearAnimation stops any running animation on the button, so that it does not
            // override the visibility change.
            buttonSort.clearAnimation()
            buttonSort.setVisibility(8)

            buttonBack.setIcon(requireContext().getDrawable(2131231168))
            searchAction.requestFocus()
        } else {
            linearLayout2.setVisibility(8)
            buttonClear.setVisibility(0)
            linearLayout.setVisibility(0)
            buttonSort.clearAnimation()
            buttonSort.setVisibility(0)

            buttonBack.setIcon(requireContext().getDrawable(2131231116))
            // On leaving search mode, a non-empty query is flagged with the badge on the search
            // button. An empty query removes the badge.
            val query = searchAction.getQuery()
            if (query.length > 0) {
                DivHelpers.attachBadge(searchBadgeDrawable, buttonClear)
            } else {
                DivHelpers.detachBadge(searchBadgeDrawable, buttonClear)
            }
            Unit
        }
    }

    override fun onRetry() {
        resetSearch(this)
    }

    override fun openDownloads() {
    }

    override fun onPersonClick(person: ExtendedPerson) {
    }

    override fun onMediaClick(media: ContentMediaItem, position: Int?) {
    }

    override fun onTeamClick(team: Team) {
    }

    /**
     * When a query is present, back clears it instead of leaving the screen. setQuery with submit
     * true passes the empty query on to the query listener. Search mode is left only if the card
     * is still showing.
     */
    override fun onBackPressed(): Boolean {
        return if (binding!!.searchView.getQuery().length > 0) {
            binding!!.searchView.setQuery("", true)
            DivHelpers.detachBadge(searchBadgeDrawable, binding!!.buttonSearch)
            if (binding!!.searchCard.getVisibility() == 0) {
                updateSearchMode(false)
            }
            true
        } else {
            super.onBackPressed()
            true
        }
    }

    override fun onQueryChanged(url: String?) {
    }

    /**
     * Type 0 picks a SortOption and type 1 a SortOrder, and other types are ignored. An
     * out-of-range option index is ignored through getOrNull, but a direction index is used as
     * given. Writing either value fires its observer and restarts the search.
     */
    override fun onEntryChanged(type: Int, index: Int, tag: String?) {
        if (type != 0) {
            if (type == 1) {
                getViewModel().sortDirection.setValue(SortOrder.values()[index])
            }
            return
        }
        val option = SortOption.values().getOrNull(index) ?: return
        getViewModel().sortOption.setValue(option)
    }

    override fun onUserClick(user: LibUser) {
        val router = AppUtils.getRouter(this)
        val sb = StringBuilder()
        sb.append("profile_")
        sb.append(user.id)
        // The screen key is "profile_" followed by the user id. For example, id 42 gives
        // "profile_42".
        router.postScreen(FragmentScreen(sb.toString(), false, UserFragmentFactory(user, 1)))
    }

    override fun onPersonLoading(
        person: ExtendedPerson,
        loading: MutableLiveData<Boolean>,
        item: DelegateCallback
    ) {
    }

    companion object {
        @JvmStatic
        fun resetSearch(fragment: SearchFragment) {
            // Before onBindView the listener is null, so only the view model refresh runs.
            fragment.loadMoreListener?.reset()
            fragment.getViewModel().refresh(true)
        }
    }
}
