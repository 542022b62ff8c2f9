/*
 * Shows the account's ignored users as a searchable list with pull-to-refresh and a loading
 * footer, backed by an AccountViewModel shared with the parent fragment. createBinding inflates
 * and checks the layout. onBindView then wires the views and collects the view model's streams for
 * the view's lifetime: visible users feed the adapter, removed items rebind it, toasts are shown,
 * and refresh and state updates stop the spinner and set the footer. Results from other screens
 * arrive in onResult, which edits ignoredUsers in place and asks the view model to rebuild the
 * visible list. Search mode, the back key and the menu-button badge all depend on the search
 * view's current query.
 */
package app.ignore

import actions.ClickAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.zenvavo.R
import app.detail.CallbackAdapter
import app.detail.ScrollListener
import app.review.ui.SwitchRunnable
import app.search3.ResultListener
import app.ui.binding.IgnoreListBinding
import app.ui.click.ClickDispatcher
import ui.ignore.IgnoreAdapter
import ui.ignore.IgnoredUser
import app.work.data.QueryTextListener
import app.work.data.ThemeAttrs
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import events.Events
import footer.FooterAdapter
import app.download.adapter.InsetsListener as RootCallback
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lists.RecyclerViews
import toasts.showToast
import refresh.RefreshAction
import ru.zenvavo.client.model.user.Ignore
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.widgets.LibAppBarLayout
import ru.zenvavo.ui.widgets.LibSearchView
import util.thread.DimensionUtils as Dimens
import androidx.viewbinding.ViewBindings
import ui.base.BaseFragment

class IgnoreListFragment : BaseHiltFragment<IgnoreListBinding>(), ResultListener {

    /**
     * Created in onBindView; onBackPressed and setSearchMode read it, so they must not run before
     * the view is bound. It is attached to the menu button while a query remains but the search
     * card is hidden.
     */
    lateinit var searchBadgeDrawable: BadgeDrawable

    /**
     * Assigned in onBindView once the RecyclerView has its layout manager, and registered as that
     * list's scroll listener.
     */
    lateinit var scrollListener: ScrollListener

    /**
     * Scoped to the parent fragment so this list shares state with it. requireParentFragment
     * throws if this fragment is not nested. Built by this fragment's Hilt factory, since the
     * parent's own factory may not be Hilt's.
     */
    val viewModel: AccountViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    @JvmField
    val adapter = lazy { AdapterFactory(this, 0)() as IgnoreAdapter }
    /**
     * Created on first use in onBindView and released in onDestroyView.
     */
    private val footerAdapter = lazy { FooterAdapter(this) }

    /** The list's adapter, as the note editor's result callback (CollectionActionCallback kind 3) names it. */
    val itemsAdapter: IgnoreAdapter get() = adapter.value

    @JvmField
    val reloadAction = SwitchRunnable(10, this)

    /**
     * Looks up each required child in turn and returns the binding only when all are found. After
     * each successful lookup, id is moved on to the next view's resource id, so on a miss the
     * exception names the first view absent from the layout. The app bar and container_5 are
     * checked but not kept, and the root must be a CoordinatorLayout or the cast throws.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): IgnoreListBinding {
        val view = inflater.inflate(2131558501, container, false)
        var id = 2131361891
        if ((ViewBindings.findChildViewById(view, R.id.app_bar_layout_2) as LibAppBarLayout?) != null) {
            id = 2131361951
            val searchButton = ViewBindings.findChildViewById(view, R.id.first_button) as MaterialButton?
            if (searchButton != null) {
                id = 2131362052
                val menuButton = ViewBindings.findChildViewById(view, R.id.second_button_2) as MaterialButton?
                if (menuButton != null) {
                    id = 2131362096
                    val searchCard = ViewBindings.findChildViewById(view, R.id.card_2) as MaterialCardView?
                    if (searchCard != null) {
                        id = 2131362513
                        if ((ViewBindings.findChildViewById(view, R.id.container_5) as LinearLayout?) != null) {
                            id = 2131362736
                            val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view_2) as RecyclerView?
                            if (recyclerView != null) {
                                id = 2131362767
                                val searchView = ViewBindings.findChildViewById(view, R.id.search_view) as LibSearchView?
                                if (searchView != null) {
                                    id = 2131362846
                                    val swipeRefresh =
                                        ViewBindings.findChildViewById(view, R.id.refresh_layout) as SwipeRefreshLayout?
                                    if (swipeRefresh != null) {
                                        id = 2131363045
                                        val title = ViewBindings.findChildViewById(view, R.id.title_text_4) as TextView?
                                        if (title != null) {
                                            id = 2131363089
                                            val toolbar =
                                                ViewBindings.findChildViewById(view, R.id.toolbar_2) as MaterialToolbar?
                                            if (toolbar != null) {
                                                return IgnoreListBinding(
                                                    view as CoordinatorLayout, searchButton, menuButton,
                                                    searchCard, recyclerView, searchView, swipeRefresh, title,
                                                    toolbar
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Создаем drawable для бейджа поиска
        searchBadgeDrawable = BadgeDrawable.create(requireContext())

        // Offsets are given in dp and converted to pixels for the badge's placement on its anchor.
        searchBadgeDrawable.setHorizontalOffset(Dimens.dpToPx(9))
        searchBadgeDrawable.setVerticalOffset(Dimens.dpToPx(16))
        searchBadgeDrawable.setBackgroundColor(
            ThemeAttrs.resolveColor(requireContext(), R.attr.textColorPrimary)
        )

        setupRoot(binding!!.root, RootCallback(17, this))

        // Local non-null copy, so the listeners built below receive the binding itself.
        val binding = binding!!

        // Настраиваем заголовок
        binding.title.text = getString(R.string.menus_ignore_list)

        // Настраиваем RecyclerView
        binding.recyclerView.apply {
            // The footer is set up before the adapter is assigned; the ScrollListener below needs
            // layoutManager to be set by then, or the !! throws.
            RecyclerViews.setupFooter(this, Dimens.dpToPx(300), footerAdapter.value, 4)
            adapter = this@IgnoreListFragment.adapter.value
            scrollListener = ScrollListener(
                this@IgnoreListFragment,
                layoutManager!!,
                1
            ).also { addOnScrollListener(it) }
        }

        // Настраиваем кнопки
        binding.menuButton.setOnClickListener(ClickAction(17, this))
        binding.searchButton.setOnClickListener(ClickDispatcher(binding, 12, this))

        // Настраиваем поиск
        binding.searchView.setOnQueryTextListener(QueryTextListener(this, binding))
        // A search the shared view model kept (the list opened again) shows in the search view and
        // its badge, so it can be cleared there.
        viewModel.query?.let { binding.searchView.setQuery(it, false); setSearchMode(false) }
        // Focus drives search mode: gaining focus opens the search card, and losing it closes the
        // card and sets the badge from whatever query is left.
        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus -> setSearchMode(hasFocus) }

        // Настраиваем SwipeRefreshLayout
        binding.swipeRefresh.apply {
            // RefreshAction starts the reload; the spinner is stopped only by the refreshCompleted
            // observer below.
            setOnRefreshListener(RefreshAction(21, this@IgnoreListFragment))
            setProgressBackgroundColorSchemeColor(
                ThemeAttrs.resolveColor(
                    requireContext(),
                    R.attr.colorSurface
                )
            )
            setColorSchemeColors(
                ThemeAttrs.resolveColor(
                    requireContext(),
                    androidx.appcompat.R.attr.colorPrimary
                )
            )
        }

        // receiveAsFlow lets repeatOnLifecycle collect the channel again after every restart, and
        // each item is taken by one collector. A removal changes the entry's Ignore in place, so
        // the whole list is rebound rather than diffed.
        val removedItems = viewModel.removedItems.receiveAsFlow()
        val removedOwner = viewLifecycleOwner
        removedOwner.lifecycleScope.launch {
            removedOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                removedItems.collect { adapter.value.notifyDataSetChanged() }
            }
        }

        // Toasts are shown only while the view is at least STARTED; collection stops when the view
        // stops.
        val toasts = viewModel.toasts.receiveAsFlow()
        val toastOwner = viewLifecycleOwner
        toastOwner.lifecycleScope.launch {
            toastOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                toasts.collect { toast -> showToast(toast) }
            }
        }

        // Every refreshCompleted emission ends the pull-to-refresh spinner.
        viewModel.refreshCompleted.observe(viewLifecycleOwner, CallbackAdapter(2) {
            this.binding!!.swipeRefresh.isRefreshing = false
        })

        // Each state value becomes the footer's mode.
        viewModel.state.observe(viewLifecycleOwner, CallbackAdapter(2) {
            footerAdapter.value.setMode(it)
        })

        // Each emitted list replaces the adapter's contents through submitList.
        val visibleUsers = viewModel.visibleUsers
        val listOwner = viewLifecycleOwner
        listOwner.lifecycleScope.launch {
            listOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                visibleUsers.collect { adapter.value.submitList(it) }
            }
        }
    }

    /**
     * Accepts an IgnoreEvent, or a Pair whose first is a LibUser and whose second is an Ignore or
     * null; anything else returns without effect. An Ignore with no id, or no Ignore at all, means
     * the user is no longer ignored and the entry is removed; otherwise an entry dated today is
     * appended. Both branches change ignoredUsers only when it holds an ArrayList, and refreshList
     * then rebuilds the visible list.
     */
    override fun onResult(event: Any) {
        val user: LibUser
        val ignore: Ignore?

        if (event is IgnoreEvent) {
            user = event.user
            ignore = event.ignore
        } else {
            val pair = event as? Pair<*, *> ?: return
            user = pair.first as? LibUser ?: return
            ignore = pair.second as? Ignore
        }

        // For example, entries for users 4, 8 and 15 and Pair(user 8, null) give index 1, leaving
        // 4 and 15. With no list at all, the method returns before refreshList.
        if (ignore?.id == null) {
            val list = viewModel.ignoredUsers.value ?: return
            val index = list.indexOfFirst { it.user.id == user.id }

            if (index != -1) {
                val current = viewModel.ignoredUsers.value
                if (current != null && current is ArrayList) {
                    current.removeAt(index)
                }
            }
        } else {
            // Formatted as day.month.year in the default locale and time zone.
            val createdAt =
                SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().time)
            val list = viewModel.ignoredUsers.value
            // A null or non-ArrayList list is left as it is, but refreshList still runs.
            if (list != null && list is ArrayList) {
                list.add(IgnoredUser(user, ignore, createdAt))
            }
        }
        viewModel.refreshList()
    }

    /**
     * A non-empty query is handled first: it is cleared and submitted, the badge is removed and
     * search mode closes if it is open. With no query, super handles the key, yet true is returned
     * whatever super returned.
     */
    override fun onBackPressed(): Boolean {
        return if (binding!!.searchView.query.isNotEmpty()) {
            binding!!.searchView.setQuery("", true)
            BadgeUtils.detachBadgeDrawable(searchBadgeDrawable, binding!!.menuButton)

            if (binding!!.searchCard.visibility == View.VISIBLE) {
                setSearchMode(false)
            }
            true
        } else {
            super.onBackPressed()
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the footer together with the view it was set up in.
        footerAdapter.value.release()
    }

    override fun onProgress(
        percent: Int,
        arg: Any?
    ) {
        // percent is not used; arg goes to Events.handle as is.
        Events.handle(arg)
    }

    /** The window-insets set-up of the root (BaseFragment.applyInsets), as onBindView calls it. */
    fun setupRoot(view: View, callback: (View, androidx.core.graphics.Insets, Int) -> Unit) = applyInsets(view, callback)

    /**
     * Opening search shows the card with a back-arrow button and focuses the query. Closing
     * restores the title and menu button, and badges the menu button while a query remains, so an
     * active filter stays visible. searchButton stays visible in both modes. requestFocus may
     * re-enter through the focus listener with true, which repeats the same settings.
     */
    fun setSearchMode(isSearchMode: Boolean) {
        binding!!.apply {
            if (isSearchMode) {
                searchCard.visibility = View.VISIBLE
                menuButton.visibility = View.GONE
                searchButton.visibility = View.VISIBLE
                title.visibility = View.GONE
                searchButton.icon = requireContext().getDrawable(R.drawable.baseline_arrow_back_24)
                searchView.requestFocus()
            } else {
                searchCard.visibility = View.GONE
                menuButton.visibility = View.VISIBLE
                title.visibility = View.VISIBLE
                searchButton.icon = requireContext().getDrawable(R.drawable.ic_lib_search)
                val query = searchView.query
                if (query.isNotEmpty()) {
                    BadgeUtils.attachBadgeDrawable(searchBadgeDrawable, menuButton)
                } else {
                    BadgeUtils.detachBadgeDrawable(searchBadgeDrawable, menuButton)
                }
            }
        }
    }
}
