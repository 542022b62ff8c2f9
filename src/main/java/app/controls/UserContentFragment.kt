/*
 * Shows a user's comments in a paged list, with a toolbar, a settings button and a bar holding
 * previous, page and next controls. createBinding finds each required view, and onBindView builds
 * the adapter and wires the toolbar, refresh, scrolling, buttons, the controls-sheet result
 * listener and collectors of the view model's state. Filter choices return through
 * onFragmentResult and are written into the view model's flows, which trigger reloads there. A
 * page pick goes through onOffsetChanged, which moves pager.startPage and then calls
 * cancelPendingLoad and updatePagination. adapter and scrollListener exist only between onBindView
 * and onDestroyView.
 */
package app.controls

import com.github.terrakok.cicerone.androidx.FragmentScreen

import util.thread.DimensionUtils

import app.work.data.ThemeAttrs
import androidx.lifecycle.Observer

import androidx.transition.TransitionManager

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.ui.binding.ScreenLayoutBinding

import app.download.adapter.InsetsListener

import kotlinx.coroutines.launch

import app.pages.ui.PagePickerListener


import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton

import app.detail.ScrollListener

import androidx.lifecycle.lifecycleScope
import app.controls.ControlsCallback as UserContentCallback
import app.controls.ControlsClickListener as UserContentClickListener
import app.controls.LifecycleToastCollector as PagingStateCollector
import app.controls.LifecycleListCollector as ListStateCollector
import app.dao.DelegateLambda
import app.dispatch2.ItemPredicate
import app.ui.binding.ButtonBarBinding
import app.ui.binding.PostItemBinding
import app.ui.decoration.DividerItemDecoration
import app.ui.view.applyRefreshColors
import callbacks.ViewPredicate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ui.adapter.items.UserCommentItem
import ui.base.BaseViewModel
import app.navigation.getNavigationController
import app.fragments.UserFragmentFactory
import app.fragments.ScreenFactory
import app.detail.ResultListener
import app.search.SearchType

import ui.adapter.CompositeAdapter

import widget.paging.ItemListener

import ru.zenvavo.R
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.core.ui.view.LibToolbar
import ru.zenvavo.ui.widgets.LibAppBarLayout

/**
 * Receives item clicks, page picks and results from the controls sheet, besides the usual fragment
 * lifecycle calls.
 */
class UserContentFragment :
    HiltBaseFragment<ScreenLayoutBinding>(), ItemListener, PagePickerListener, FragmentResultListener {
    /**
     * Scoped to this fragment, so it survives view recreation but not removal of the fragment.
     */
    val viewModel: UserContentViewModel by viewModels()
    /**
     * Built in onBindView and cleared in onDestroyView, so the fragment keeps no adapter from a
     * destroyed view.
     */
    var adapter: CompositeAdapter? = null
    /**
     * Kept so that cancelPendingLoad can reset it. It is null before the view is bound and after
     * it is destroyed.
     */
    var scrollListener: ScrollListener? = null

    /**
     * groupId chooses the filter: 0 is post type, 1 is sort-by and 2 is sort order. A bundle
     * without groupId yields -1 and is ignored, and any other value changes nothing.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (requestKey == "controls_request_key") {
            val id = bundle.getInt("groupId", -1)
            if (id == -1) return

            // A missing index defaults to 0, which for post type means clearing the filter.
            val index = bundle.getInt("index")
            if (id != 0) {
                if (id != 1) {
                    if (id == 2) {
                        val model = viewModel
                        // The index selects a SortOrder entry directly by position.
                        val order = app.notice.SortOrder.entries.get(index)
                        model.sortType.value = order
                    }
                } else {
                    // getOrNull leaves sortBy unchanged when the index is out of range.
                    val sortBy = UserSettingsContinuation.sheetEntries.getOrNull(index)
                    if (sortBy != null) {
                        val sortByFlow = viewModel.sortBy
                        sortByFlow.value = sortBy
                    }
                }
            } else {
                val model = viewModel
                // index 0 clears the post type filter
                val postType = if (index != 0) DownloadSortKey.sheetEntries.get(index - 1) as DownloadSortKey else null
                model.postType.value = postType
            }
        }
    }

    /**
     * A click on an item cancels a pending load in the same way as pull-to-refresh does.
     */
    override fun onItemClicked() {
        cancelPendingLoad()
    }

    /**
     * Checks each required child in turn. id always holds the id of the view being checked, so
     * when a lookup returns null the exception below names the first missing view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScreenLayoutBinding {
        val view = inflater.inflate(2131558513, container, false)
        var id = 2131361891
        val appBar = ViewBindings.findChildViewById(view, R.id.app_bar_layout_2) as LibAppBarLayout?
        if (appBar != null) {
            id = 2131362023
            val nextButton = ViewBindings.findChildViewById(view, R.id.submit_button) as MaterialButton?
            if (nextButton != null) {
                id = 2131362032
                val previousButton = ViewBindings.findChildViewById(view, R.id.previous_button) as MaterialButton?
                if (previousButton != null) {
                    id = 2131362415
                    val paginationLayout = ViewBindings.findChildViewById(view, R.id.pagination_layout) as LinearLayout?
                    if (paginationLayout != null) {
                        id = 2131362461
                        val pageLayout = ViewBindings.findChildViewById(view, R.id.page_layout) as LinearLayout?
                        if (pageLayout != null) {
                            id = 2131362736
                            val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view_2) as RecyclerView?
                            if (recyclerView != null) {
                                id = 2131362846
                                val swipeRefresh = ViewBindings.findChildViewById(view, R.id.refresh_layout) as SwipeRefreshLayout?
                                if (swipeRefresh != null) {
                                    id = 2131363007
                                    val pageText = ViewBindings.findChildViewById(view, R.id.page_text_2) as TextView?
                                    if (pageText != null) {
                                        id = 2131363089
                                        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar_2) as LibToolbar?
                                        if (toolbar != null) {
                                            return ScreenLayoutBinding(
                                                view as ConstraintLayout, appBar, nextButton, previousButton,
                                                paginationLayout, pageLayout, recyclerView, swipeRefresh, pageText, toolbar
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
        // Reached only when one of the lookups returned null. The resource name makes the message
        // readable.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) {
        applyInsets(binding.rootView, InsetsListener(22, this))

        val owner = this
        // Comment rows use PostItemBinding and are bound through DelegateLambda kind 17.
        val commentKey = { layoutInflater: LayoutInflater, parent: ViewGroup -> PostItemBinding.inflate(layoutInflater, parent, false) }
        val commentCallback: (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit = { holder -> DelegateLambda(owner, 17, this).invoke(holder) }
        val commentSpan = ItemPredicate(3, 1)
        val commentStyle = { parent: ViewGroup -> LayoutInflater.from(parent.context) }
        val commentDelegate = adapterDelegateViewBinding<Any, Any, ViewBinding>(commentKey, commentSpan, commentStyle, commentCallback)
        // The second delegate builds ButtonBarBinding rows, bound through UserContentCallback kind
        // 2. Each delegate gets its own ItemPredicate, and the two differ only in their second
        // argument.
        val postKey = { layoutInflater: LayoutInflater, parent: ViewGroup -> ButtonBarBinding.inflate(layoutInflater, parent, false) }
        val postCallback = UserContentCallback(this, 2)
        val postSpan = ItemPredicate(3, 0)
        val postStyle = { parent: ViewGroup -> LayoutInflater.from(parent.context) }
        val delegates = arrayOf<AdapterDelegate<List<Any>>>(commentDelegate, adapterDelegateViewBinding<Any, Any, ViewBinding>(postKey, postSpan, postStyle, postCallback))
        // Both delegates are passed as varargs, so the adapter can pick between them for each
        // item.
        adapter = CompositeAdapter(this, *delegates)

        val binding = this.binding
        val toolbar = binding.toolbar
        toolbar.setNavigationListener(this)
        val model = viewModel
        val currentUser = model.authManager.authUser
        // On the logged-in user's own profile the title is my_content_title. Otherwise, including
        // when nobody is logged in, it is the comments label followed by the profile's username.
        toolbar.setTitle(
            if (currentUser != null && currentUser.id == model.user.id) getString(R.string.my_content_title)
            else getString(R.string.nav_comments) + " " + viewModel.user.username
        )
        toolbar.setSearchable(true)
        // The toolbar gets a search event handler built from UserContentCallback kind 0.
        toolbar.setSearchEvent(UserContentCallback(this, 0))

        // The settings button is styled in code, with a 6dp end margin, a 1dp divider-colored
        // stroke and a 13dp icon.
        val button = app.ui.widget.ButtonFactory.createButton(requireContext())
        val params = button.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = DimensionUtils.dpToPx(6)
        button.layoutParams = params
        button.strokeColor = ColorStateList.valueOf(ThemeAttrs.resolveColor(requireContext(), R.attr.colorDivider))
        button.strokeWidth = DimensionUtils.dpToPx(1)
        button.icon = requireContext().getDrawable(R.drawable.ic_user_content_action)
        button.iconSize = DimensionUtils.dpToPx(13)
        button.text = getString(R.string.controls_settings)
        button.setOnClickListener(UserContentClickListener(this, 0))
        // addView throws when the child already has a parent, so the button is added at the front
        // of the action container only once.
        if (button.parent == null) {
            toolbar.actionContainer.addView(button, 0)
        }

        // Pull-to-refresh does the same as an item click.
        val refreshListener = SwipeRefreshLayout.OnRefreshListener { cancelPendingLoad() }
        val swipeRefresh = binding.swipeRefresh
        swipeRefresh.setOnRefreshListener(refreshListener)
        swipeRefresh.applyRefreshColors()
        context

        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        val manager = LinearLayoutManager(requireContext(), 1, false)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = manager
        recyclerView.setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), R.attr.colorBackgroundSecondaryApp))
        recyclerView.setHasFixedSize(true)
        // Without an item animator, list changes show at once with no change animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter!!
        val linearManager = recyclerView.layoutManager as LinearLayoutManager
        // Uses the same LinearLayoutManager the list uses. It is stored so cancelPendingLoad can
        // reset it.
        val listener = ScrollListener(this, linearManager, 4)
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
        val context = requireContext()
        // Both predicates test the same thing, so dividers are drawn only around UserCommentItem
        // rows and never around button-bar rows.
        val firstCheck = ViewPredicate { view -> (recyclerView.getChildViewHolder(view) as? AdapterDelegateViewBindingViewHolder<*, *>)?.item is UserCommentItem }
        val secondCheck = ViewPredicate { view -> (recyclerView.getChildViewHolder(view) as? AdapterDelegateViewBindingViewHolder<*, *>)?.item is UserCommentItem }
        recyclerView.addItemDecoration(DividerItemDecoration(context, R.drawable.divider_list, 0, firstCheck, secondCheck))

        // The previous, next and page controls share one listener class, told apart by kinds 1, 2
        // and 3.
        binding.previousButton.setOnClickListener(UserContentClickListener(this, 1))
        binding.nextButton.setOnClickListener(UserContentClickListener(this, 2))
        binding.page.setOnClickListener(UserContentClickListener(this, 3))

        // Tying the listener to viewLifecycleOwner removes it when the view is destroyed, so
        // results from the controls sheet reach only a live view.
        childFragmentManager.setFragmentResultListener("controls_request_key", viewLifecycleOwner, this)

        // Launched in the view lifecycle scope, so the collector is cancelled with the view and
        // restarted on the next onBindView.
        val pagingState = viewModel.stateFlow()
        val pagingOwner = viewLifecycleOwner
        pagingOwner.lifecycleScope.launch(block = PagingStateCollector(pagingOwner, pagingState, this))

        val baseViewModel: BaseViewModel = viewModel
        val observerOwner = viewLifecycleOwner
        val observerCallback = UserContentCallback(this, 1)
        // The base view model's Boolean LiveData is forwarded to UserContentCallback kind 1.
        val observer = Observer<Boolean> { observerCallback(it) }
        baseViewModel.liveData.observe(observerOwner, observer)

        // Reads the current value of pager.rows once, at bind time, and passes it to the
        // collector.
        val listState = viewModel.pager.rows.value
        val listOwner = viewLifecycleOwner
        listOwner.lifecycleScope.launch(block = ListStateCollector(listOwner, listState, this))
    }

    /**
     * The screen key includes the user id, for example "profile_42" for user 42.
     */
    fun openProfile(user: LibUser) {
        val router = getNavigationController(this)
        val key = "profile_" + user.id
        val args = UserFragmentFactory(user, 1)
        router.postScreen(FragmentScreen(key, false, args))
    }

    /**
     * The result callback is registered under the key before the search screen is posted, so the
     * picked title can come back. The key carries the profile's user id.
     */
    fun requestMediaSearch() {
        val fragmentKey = "search_media_" + viewModel.user.id
        getNavigationController(this).addCallback(fragmentKey, ResultListener(1, this))
        getNavigationController(this).postScreen(ScreenFactory.searchRequest(SearchType.MEDIA, fragmentKey, null, 28))
    }

    fun cancelPendingLoad() {
        // The safe call does nothing once onDestroyView has cleared the listener.
        scrollListener?.reset()
        viewModel.setRefreshing(false)
    }

    /**
     * Previous is dimmed at page 1 or below, and next at page pageCount or above. For example,
     * page 1 with pageCount of 3 gives previous 0.5 alpha and next 1.0. The bar is shown only when
     * pageCount is over 1.
     */
    fun updatePagination() {
        val binding = this.binding
        // The accent color marks the end that cannot step further. The regular text color marks
        // the other buttons.
        val previousTint = ColorStateList.valueOf(
            ThemeAttrs.resolveColor(requireContext(), if (viewModel.page <= 1) R.attr.textColorAccent else R.attr.textColorMain)
        )
        val previousButton = binding.previousButton
        previousButton.iconTint = previousTint
        val nextTint = ColorStateList.valueOf(
            ThemeAttrs.resolveColor(requireContext(), if (viewModel.page >= viewModel.pager.pageCount) R.attr.textColorAccent else R.attr.textColorMain)
        )
        val nextButton = binding.nextButton
        nextButton.iconTint = nextTint

        previousButton.alpha = if (viewModel.page <= 1) 0.5f else 1.0f
        nextButton.alpha = if (viewModel.page >= viewModel.pager.pageCount) 0.5f else 1.0f

        binding.pageText.text = viewModel.page.toString()

        // beginDelayedTransition must run before the visibility change, so that showing or hiding
        // the bar animates its bounds over 200 ms.
        val transition = androidx.transition.ChangeBounds()
        transition.interpolator = app.animation.Interpolators.DEFAULT
        transition.duration = 200L
        TransitionManager.beginDelayedTransition(binding.rootView, transition)
        binding.bottomBar.visibility = if (viewModel.pager.pageCount > 1) View.VISIBLE else View.GONE
    }

    /**
     * Closing the page picker needs no action.
     */
    override fun onDismiss() {}

    /**
     * Since page reads pager.startPage, picking the page already shown does nothing. For example,
     * from page 2 an offset of 5 sets startPage to 5 and then refreshes the bar.
     */
    override fun onOffsetChanged(offset: Int) {
        if (viewModel.page != offset) {
            viewModel.pager.startPage = offset

            cancelPendingLoad()
            updatePagination()
        }
    }

    /**
     * The toolbar gets the first chance to consume back. Otherwise super handles it and true is
     * still returned, so the event is always reported as consumed.
     */
    override fun onBackPressed(): Boolean {
        val binding = this.binding
        if (binding.toolbar.handleBackPress()) {
            return true
        }
        super.onBackPressed()
        return true
    }

    /**
     * Drops the references built in onBindView once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener = null
        adapter = null
    }
}
