package app.controls

import com.github.terrakok.cicerone.androidx.FragmentScreen

import util.thread.DimensionUtils

import app.work.data.ThemeAttrs
import Ca.D_2

import androidx.transition.TransitionManager

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.ui.binding.ScreenLayoutBinding

import T5.A_2

import U6.B_2

import app.pages.ui.PagePickerListener

import kotlinx.coroutines.flow.StateFlow as U_2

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

import l0.P_2

import ui.adapter.CompositeAdapter

import widget.paging.ItemListener

import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.core.ui.view.LibToolbar
import ru.zenvavo.ui.widgets.LibAppBarLayout

/**
 * Screen listing one user's content with page buttons and a swipe refresh. Results sent under
 * "controls_request_key" change the filters held in viewModel.
 */
class UserContentFragment :
    HiltBaseFragment<ScreenLayoutBinding>(), ItemListener, PagePickerListener, FragmentResultListener {
    val viewModel: UserContentViewModel by viewModels()
    var adapter: CompositeAdapter? = null
    var scrollListener: ScrollListener? = null

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (requestKey == "controls_request_key") {
            val id = bundle.getInt("groupId", -1)
            // getInt falls back to -1 when "groupId" is absent, so a result without a group
            // changes nothing.
            if (id == -1) return

            val index = bundle.getInt("index")
            // groupId 0 sets the post type, 1 sets sort-by and 2 sets the sort order. Any other
            // group is ignored.
            if (id != 0) {
                if (id != 1) {
                    if (id == 2) {
                        val model = viewModel
                        val order = app.notice.SortOrder.g.get(index)
                        model.sortType.h(order)
                    }
                } else {
                    val sortBy = x6.i_2.B0(index, UserSettingsContinuation.f) as UserSettingsContinuation?
                    if (sortBy != null) {
                        val sortByFlow = viewModel.sortBy
                        sortByFlow.i(null, sortBy)
                    }
                }
            } else {
                val model = viewModel
                // index 0 clears the post type filter
                val postType = if (index != 0) DownloadSortKey.f.get(index - 1) as DownloadSortKey else null
                // Picker positions are shifted by one against the key list, so index 3 selects
                // entry 2.
                model.postType.h(postType)
            }
        }
    }

    override fun onRetry() {
        cancelPendingLoad()
    }

    /**
     * Required views are looked up one by one. Any missing view aborts the whole binding rather
     * than returning a partial one.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(2131558513, container, false)
        var id = 2131361891
        val appBar = ViewBindings.findChildViewById(view, 2131361891) as LibAppBarLayout?
        if (appBar != null) {
            id = 2131362023
            val nextButton = ViewBindings.findChildViewById(view, 2131362023) as MaterialButton?
            if (nextButton != null) {
                id = 2131362032
                val previousButton = ViewBindings.findChildViewById(view, 2131362032) as MaterialButton?
                if (previousButton != null) {
                    id = 2131362415
                    val paginationLayout = ViewBindings.findChildViewById(view, 2131362415) as LinearLayout?
                    if (paginationLayout != null) {
                        id = 2131362461
                        val pageLayout = ViewBindings.findChildViewById(view, 2131362461) as LinearLayout?
                        if (pageLayout != null) {
                            id = 2131362736
                            val recyclerView = ViewBindings.findChildViewById(view, 2131362736) as RecyclerView?
                            if (recyclerView != null) {
                                id = 2131362846
                                val swipeRefresh = ViewBindings.findChildViewById(view, 2131362846) as SwipeRefreshLayout?
                                if (swipeRefresh != null) {
                                    id = 2131363007
                                    val pageText = ViewBindings.findChildViewById(view, 2131363007) as TextView?
                                    if (pageText != null) {
                                        id = 2131363089
                                        val toolbar = ViewBindings.findChildViewById(view, 2131363089) as LibToolbar?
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
        // id is set before each lookup, so this names the first view that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) {
        val rootBinding = Z!! as ScreenLayoutBinding
        B1(rootBinding.a, Aa.r_2(22, this))

        val owner = viewLifecycleOwner
        val commentKey = Tb.e_2(5)
        val commentCallback = B9.a_2(owner, 17, this)
        val commentSpan = U9.b_2(3, 1)
        val commentStyle = U9.c_2.i
        val commentDelegate = s4.c_2(commentKey, commentSpan, commentCallback, commentStyle)
        val postKey = Tb.e_2(4)
        val postCallback = UserContentCallback(this, 2)
        val postSpan = U9.b_2(3, 0)
        val postStyle = U9.c_2.h
        val delegates = arrayOf<r4.b_2>(commentDelegate, s4.c_2(postKey, postSpan, postCallback, postStyle))
        adapter = CompositeAdapter(this, delegates)

        val binding = Z!! as ScreenLayoutBinding
        val toolbar = binding.toolbar
        toolbar.setNavigationListener(this)
        val model = viewModel
        val currentUser = model.authManager.f
        // Signed-out users, where the current user is null, and other profiles get the label plus
        // a space and the username. Only the owner's own profile gets the fixed title.
        toolbar.setTitle(
            if (currentUser != null && currentUser.id == model.user.id) getString(2131952300)
            else getString(2131951825) + " " + viewModel.user.username
        )
        toolbar.setSearchable(true)
        toolbar.C(UserContentCallback(this, 0))

        val button = bc.i_2.b(requireContext())
        val params = button.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = DimensionUtils.dpToPx(6)
        button.layoutParams = params
        button.strokeColor = ColorStateList.valueOf(ThemeAttrs.resolveColor(requireContext(), 2130969067))
        button.strokeWidth = DimensionUtils.dpToPx(1)
        button.icon = requireContext().getDrawable(2131231140)
        button.iconSize = DimensionUtils.dpToPx(13)
        button.text = getString(2131952012)
        button.setOnClickListener(UserContentClickListener(this, 0))
        // addView throws if the button already has a parent. Index 0 places it before the
        // toolbar's other children.
        if (button.parent == null) {
            toolbar.f0.addView(button, 0)
        }

        val refreshListener = A3.c_2(28, this)
        val swipeRefresh = binding.swipeRefresh
        swipeRefresh.setOnRefreshListener(refreshListener)
        M0.F_2.Y(swipeRefresh)
        M0()

        val manager = LinearLayoutManager(1)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = manager
        recyclerView.setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), 2130968859))
        recyclerView.setHasFixedSize(true)
        // With no item animator, removing a comment or swapping pages updates the list without
        // animation.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter!!
        val linearManager = recyclerView.layoutManager as LinearLayoutManager
        val listener = ScrollListener(this, linearManager)
        scrollListener = listener
        // The listener is kept in a field so cancelPendingLoad can reach it. It is released in
        // onDestroyView.
        recyclerView.r(listener)
        val context = requireContext()
        val firstCheck = A_2(1)
        val secondCheck = A_2(2)
        recyclerView.p(Xb.c_2(context, 2131230989, 0, firstCheck, secondCheck, 76))

        binding.previousButton.setOnClickListener(UserContentClickListener(this, 1))
        binding.nextButton.setOnClickListener(UserContentClickListener(this, 2))
        binding.page.setOnClickListener(UserContentClickListener(this, 3))

        // Results under this key arrive in onFragmentResult.
        childFragmentManager.setFragmentResultListener("controls_request_key", viewLifecycleOwner, this)

        val pagingState = viewModel.g()
        val pagingOwner = viewLifecycleOwner
        B_2.s(P_2.f(pagingOwner), null, 0, PagingStateCollector(pagingOwner, pagingState, null, this), 3)

        val baseViewModel: m9.j_2 = viewModel
        val observerOwner = viewLifecycleOwner
        val observerCallback = UserContentCallback(this, 1)
        val observer = D_2(14, observerCallback)
        baseViewModel.b.e(observerOwner, observer)

        val listState = viewModel.e.k.getValue() as U_2
        val listOwner = viewLifecycleOwner
        B_2.s(P_2.f(listOwner), null, 0, ListStateCollector(listOwner, listState, null, this), 3)
    }

    fun openProfile(user: LibUser) {
        val router = s2.a_2.Q(this)
        val key = "profile_" + user.id
        val args = Oa.d_2(user, 1)
        router.g(FragmentScreen(key, false, args))
    }

    fun requestMediaSearch() {
        val fragmentKey = "search_media_" + viewModel.user.id
        // The same per-user key is used for both calls.
        s2.a_2.Q(this).p(fragmentKey, Fb.d_2(1, this))
        s2.a_2.Q(this).g(Oa.k_2.b(Hb.k_2.MEDIA, fragmentKey, null, 28))
    }

    /**
     * Shared by retry and page changes.
     */
    fun cancelPendingLoad() {
        scrollListener?.d()
        viewModel.o(false)
    }

    /**
     * Previous is dimmed at page 1 or below, and next at page e.i or above. For example, page 1
     * with e.i of 3 gives previous 0.5 alpha and next 1.0. The bar is shown only when e.i is over
     * 1.
     */
    fun updatePagination() {
        val binding = Z!! as ScreenLayoutBinding
        val previousTint = ColorStateList.valueOf(
            ThemeAttrs.resolveColor(requireContext(), if (viewModel.page <= 1) 2130969986 else 2130969983)
        )
        val previousButton = binding.previousButton
        previousButton.iconTint = previousTint
        val nextTint = ColorStateList.valueOf(
            ThemeAttrs.resolveColor(requireContext(), if (viewModel.page >= viewModel.e.i) 2130969986 else 2130969983)
        )
        val nextButton = binding.nextButton
        nextButton.iconTint = nextTint

        previousButton.alpha = if (viewModel.page <= 1) 0.5f else 1.0f
        nextButton.alpha = if (viewModel.page >= viewModel.e.i) 0.5f else 1.0f

        binding.pageText.text = viewModel.page.toString()

        val transition = F0.f_2()
        transition.e = jc.b_2.a
        transition.d = 200L
        TransitionManager.beginDelayedTransition(binding.rootView, transition)
        binding.bottomBar.visibility = if (viewModel.e.i > 1) View.VISIBLE else View.GONE
    }

    override fun onDismiss() {}

    override fun onOffsetChanged(offset: Int) {
        // Picking the page already shown does nothing, so no reload starts.
        if (viewModel.page != offset) {
            viewModel.e.j = offset

            cancelPendingLoad()
            updatePagination()
        }
    }

    override fun onBackPressed(): Boolean {
        // The toolbar gets the first chance at back. The press is reported as handled either way.
        val binding = Z!! as ScreenLayoutBinding
        if (binding.toolbar.B()) {
            return true
        }
        super.onBackPressed()
        return true
    }

    override fun onDestroyView() {
        // Adapter and listener are tied to the destroyed view, so they are dropped with it.
        super.onDestroyView()
        scrollListener = null
        adapter = null
    }
}
