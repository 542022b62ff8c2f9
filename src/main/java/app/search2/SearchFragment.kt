/*
 * Shows a searchable, sortable list of teams backed by SearchViewModel. onBindView builds the
 * view: it adds a sort button, sets up the recycler with the lazily built adapter and a per-view
 * scroll helper, wires the buttons, search field and pull-to-refresh, and observes the view model.
 * Any change of query text, sort field or sort order resets the scroll listener and refreshes
 * through SearchStateObserver, and onEntryChanged writes the sort picker's choices back into the
 * view model. onDestroyView releases the scroll helper that onBindView created.
 */
package app.search2

import app.hilt.HiltBindingFragment as BaseFragment

import androidx.lifecycle.MutableLiveData
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.button.MaterialButton
import app.buttons.ButtonFactory
import app.comments2.MultiCallback
import app.click.ClickActionListener
import app.bookmarks.adapter.DelegateCallback
import scroll.ScrollHelper
import app.ui.binding.SearchResultsBinding
import app.detail.CallbackAdapter
import app.detail.ScrollListener
import util.thread.dp
import app.errors.AdapterViewHolder
import catalog.ToolbarInsetsHandler as InsetsCallback
import app.navigation.MediaItem2
import app.notice.SortOrder
import app.pages.ui.OnEntryChangeListener
import ui.recycler.setup as setupRecycler
import app.ui.animation.RefreshListener
import app.search.FocusChangeListener
import app.tasks.ActionDispatcher
import app.util3.DivHelpers
import app.util7.AppUtils
import app.work.data.QueryTextListener
import app.work.data.ThemeAttrs
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.person.ExtendedPerson
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.core.ui.model.ContentMediaItem
import widget.paging.ItemListener

class SearchFragment :
    BaseFragment<SearchResultsBinding>(),
    AdapterViewHolder,
    ItemListener,
    OnEntryChangeListener {

    /**
     * Both are set in onBindView; setSearchMode and onBackPressed read them, so calling either
     * before the view is bound throws.
     */
    lateinit var searchBadgeDrawable: BadgeDrawable
    lateinit var buttonSort: MaterialButton

    val viewModel: SearchViewModel by viewModels()

    val callback = MultiCallback(10, this)

    /**
     * Built through factory index 1, which reads the adapter and binding, anew for each view.
     */
    lateinit var decorationDelegate: ScrollHelper
    /**
     * Created once per fragment instance and kept across view recreations, so each new recycler
     * and scroll helper gets the same adapter.
     */
    val adapter by lazy {
        val idx = 0
        SearchLazyFactory(this, idx).invoke() as FetchArticleContinuation
    }
    /**
     * Null until onBindView runs; callers reach it through ?., so a reset before then does
     * nothing.
     */
    var scrollListener: ScrollListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchResultsBinding {
        return SearchResultsBinding.inflate(inflater, container)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val c1 = this
        val binding = c1.binding!!
        val root = binding.root
        c1.applyInsets(root, InsetsCallback(7, c1))
        binding.titleText.text = getString(2131952579)
        c1.searchBadgeDrawable = BadgeDrawable.create(c1.requireContext())
        // The badge is placed on secondButton whenever search mode is left while a query is still
        // typed.
        c1.searchBadgeDrawable.setHorizontalOffset(dp(9))
        c1.searchBadgeDrawable.setVerticalOffset(dp(16))
        c1.searchBadgeDrawable.backgroundColor = ThemeAttrs.getColor(c1.requireContext(), R.attr.colorPrimaryAccent)
        val btn = ButtonFactory.create(c1.requireContext())
        btn.text = c1.getString(2131952551)
        btn.strokeColor = ColorStateList.valueOf(
            ThemeAttrs.getColor(c1.requireContext(), 2130968867)
        )
        btn.strokeWidth = dp(1)
        btn.icon = c1.requireContext().getDrawable(2131231142)
        btn.iconSize = dp(15)
        btn.iconPadding = dp(10)
        btn.setOnClickListener(ControlsClickListener(c1, 0))
        c1.buttonSort = btn

        val container = binding.container
        // Inserts the sort button ahead of the container's last two children, e.g. at index 2 when
        // the container has four.
        container.addView(btn, container.childCount - 2)

        // Each view gets its own decorationDelegate; creating it also builds the adapter that
        // the scroll helper is given.
        c1.decorationDelegate = SearchLazyFactory(c1, 1).invoke() as ScrollHelper
        binding.recyclerView.setupRecycler(
            c1.resources.getDimension(2131165863).toInt(),
            c1.decorationDelegate,
            4
        )
        val top = dp(6)
        binding.recyclerView.setPadding(
            dp(6),
            top,
            dp(6),
            binding.recyclerView.paddingBottom
        )
        // Kept in a field so onRetry and SearchStateObserver can reset it before each refresh.
        val listener = ScrollListener(c1, binding.recyclerView.layoutManager)
        c1.scrollListener = listener
        binding.recyclerView.addOnScrollListener(listener)
        binding.recyclerView.adapter = c1.adapter
        val color = ThemeAttrs.getColor(c1.requireContext(), 2130968864)
        c1.binding!!.refreshLayout.setProgressBackgroundColorSchemeColor(color)
        c1.binding!!.refreshLayout.setColorSchemeColors(
            ThemeAttrs.getColor(c1.requireContext(), 2130968902)
        )
        c1.binding!!.refreshLayout.setOnRefreshListener(RefreshListener(17, c1))
        binding.firstButton.setOnClickListener(ClickActionListener(binding, 13, c1))
        binding.secondButton.setOnClickListener(ControlsClickListener(c1, 1))
        binding.searchView.setOnQueryTextListener(QueryTextListener(c1, 19, binding))
        binding.searchView.setOnQueryTextFocusChangeListener(FocusChangeListener(7, c1))
        // SearchStateObserver index 0 casts each value to Boolean and stops the pull-to-refresh
        // spinner when the value is false.
        c1.viewModel.liveData.observe(
            c1.viewLifecycleOwner,
            CallbackAdapter(11, SearchStateObserver(c1, 0))
        )
        val loadingFlow = c1.viewModel.state
        val owner = c1.viewLifecycleOwner
        // Launched in the view's lifecycle scope, so collection ends with the view and starts
        // again in the next onBindView.
        owner.lifecycleScope.launch { LifecycleLoadingCollector(owner, loadingFlow, c1).invoke() }
        // Each of these three observers resets the scroll listener and calls refresh(true).
        // LiveData replays an already set value to a new observer. So a recreated view with a
        // query or sort already chosen refreshes once for each such value.
        c1.viewModel.queryText.observe(
            c1.viewLifecycleOwner,
            CallbackAdapter(11, SearchStateObserver(c1, 1))
        )
        c1.viewModel.sortField.observe(
            c1.viewLifecycleOwner,
            CallbackAdapter(11, SearchStateObserver(c1, 2))
        )
        c1.viewModel.sortOrder.observe(
            c1.viewLifecycleOwner,
            CallbackAdapter(11, SearchStateObserver(c1, 3))
        )
    }

    /**
     * Resets the scroll listener before refresh(true), the same order SearchStateObserver uses for
     * query and sort changes.
     */
    override fun onRetry() {
        scrollListener?.reset()
        viewModel.refresh(true)
    }

    /**
     * viewList positions are fixed: 0 search field, 1 title, 2 card, 3 firstButton, 4
     * secondButton. Entering search mode shows the card and firstButton, hides the title,
     * secondButton and sort button, and focuses the search field. Leaving it reverses those
     * changes but leaves firstButton visible. firstButton's icon is swapped in both directions.
     */
    fun setSearchMode(searchMode: Boolean) {
        val b = binding!!
        val viewList = listOf(
            b.searchView,
            b.titleText,
            b.card,
            b.firstButton,
            b.secondButton
        )
        if (searchMode) {
            viewList[2].visibility = View.VISIBLE
            viewList[4].visibility = View.GONE
            viewList[3].visibility = View.VISIBLE
            viewList[1].visibility = View.GONE
            val sb = buttonSort
            sb.clearAnimation()
            val sb1 = buttonSort
            sb1.visibility = View.GONE
            (viewList[3] as MaterialButton).icon =
                requireContext().getDrawable(2131231168)
            viewList[0].requestFocus()
        } else {
            viewList[2].visibility = View.GONE
            viewList[4].visibility = View.VISIBLE
            viewList[1].visibility = View.VISIBLE
            val sb = buttonSort
            sb.clearAnimation()
            val sb1 = buttonSort
            sb1.visibility = View.VISIBLE
            (viewList[3] as MaterialButton).icon =
                requireContext().getDrawable(2131231116)
            val sv = viewList[0] as SearchView
            // The badge on secondButton marks a query that still applies while the search field is
            // hidden; an empty query removes the badge.
            if (sv.query.isNotEmpty()) {
                val b2 = searchBadgeDrawable
                DivHelpers.attachDrawableOverlay(b2, viewList[4])
            } else {
                val b2 = searchBadgeDrawable
                DivHelpers.removeDrawableOverlay(b2, viewList[4])
            }
        }
    }

    override fun openDownloads() {}

    override fun onPersonClick(person: ExtendedPerson) {}

    override fun onMediaClick(
        media: ContentMediaItem,
        n: Int?
    ) {
    }

    override fun onTeamClick(team: Team) {
        // The screen key is "team_" plus the id, e.g. "team_42" for id 42, and is posted through
        // the app context with an ActionDispatcher that wraps the team.
        val cx = AppUtils.getAppContext(this)
        val key = "team_" + team.id.toString()
        val action = ActionDispatcher(team, 4, null)
        cx.postScreen(MediaItem2(key, action, false))
    }

    /**
     * Back first clears a non-empty query by submitting empty text, drops the badge, and leaves
     * search mode if the card is showing. Otherwise it passes back to the base class. It returns
     * true on both paths.
     */
    override fun onBackPressed(): Boolean {
        val query = binding!!.searchView.query
        if (query.isNotEmpty()) {
            binding!!.searchView.setQuery("", true)
            val b2 = searchBadgeDrawable
            DivHelpers.removeDrawableOverlay(b2, binding!!.secondButton)
            if (binding!!.card.visibility == View.VISIBLE) {
                setSearchMode(false)
            }
            return true
        }
        super.onBackPressed()
        return true
    }

    override fun onQueryChanged(it: String?) {}

    /**
     * Releases the scroll helper built for this view; the next onBindView builds a new one, while
     * the adapter is kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        decorationDelegate.release()
    }

    override fun onUserClick(user: LibUser) {}

    /**
     * Field 0 picks a DeleteContinuation by position and ignores out-of-range positions through
     * getOrNull. Field 1 indexes SortOrder.values() directly, so an out-of-range position throws.
     * Other field indexes do nothing. Each value set here reaches the sortField or sortOrder
     * observer, which refreshes the list.
     */
    override fun onEntryChanged(fieldIndex: Int, selectedIndex: Int, value: String?) {
        when (fieldIndex) {
            0 -> {
                val field = DeleteContinuation.entries.getOrNull(selectedIndex)
                if (field != null) {
                    viewModel.sortField.setValue(field)
                }
            }
            1 -> {
                viewModel.sortOrder.setValue(SortOrder.values()[selectedIndex])
            }
        }
    }

    override fun onPersonLoading(
        p: ExtendedPerson,
        loading: MutableLiveData<Boolean>,
        l: DelegateCallback
    ) {
    }

}
