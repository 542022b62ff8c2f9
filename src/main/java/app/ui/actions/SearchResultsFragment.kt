/*
 * Shows a list under a toolbar, with pull-to-refresh, fed by AccountViewModel. onBindView ties the
 * view model's liveData, state flow and event channel to the view lifecycle. State runs through
 * StateCollector and PageLoader, and events through LifecycleFlowCollector and FlowCollector; both
 * end in a ResultCollector with this fragment as host. Items reach the list only through
 * showResults, which gives a fresh list to the async-diffing adapter. Opening an item first checks
 * connectivity, then loads on a background dispatcher.
 */
package app.ui.actions

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.delegates4.adapterDelegateViewBinding
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.detail.ChipSelectionListener
import app.comments2.ContributorRole
import app.comments2.MultiCallback
import app.tasks.ActionDispatcher
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.appbar.AppBarCallbacks
import app.ui.binding.ToolbarListBinding
import app.download.adapter.InsetsListener
import app.download.adapter.ItemDiffCallback
import app.ui.decoration.DividerItemDecoration
import app.ui.factory.ViewBindingFactory
import adapters.ViewHolderBinder
import app.filters.ItemBindingAction
import app.filters.ItemTypeMatcher
import app.filters.ViewBindingInflater
import app.menus.CallbackWrapper
import app.work.data.ThemeAttrs
import app.util7.AppUtils
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.filter.IndependentFilter
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.feature.media.data.Media

class SearchResultsFragment :
    BaseListFragment<ToolbarListBinding>(),
    ChipSelectionListener,
    AppBarCallbacks {
    /**
     * Created lazily on first access and scoped to this fragment, so the same instance survives
     * view recreation; touching it before the fragment is attached throws.
     */
    val viewModel: AccountViewModel by viewModels()

    /**
     * Picks one of two view-binding delegates for each item using each ItemTypeMatcher, and diffs
     * new lists on a background thread with ItemDiffCallback, so updates land asynchronously.
     */
    private val resultsAdapter =
        AsyncListDifferDelegationAdapter(
            ItemDiffCallback(11),
            adapterDelegateViewBinding<Any, Any, ViewBinding>(
                ViewBindingFactory(19),
                ItemTypeMatcher(3, 8),
                ViewBindingInflater.PRIMARY,
                ItemBindingAction(this, 0),
            ),
            adapterDelegateViewBinding<Any, Any, ViewBinding>(
                ViewBindingFactory(24),
                ItemTypeMatcher(3, 13),
                ViewBindingInflater.SECONDARY,
                ViewHolderBinder(4),
            ),
        )

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ToolbarListBinding = ToolbarListBinding.inflate(inflater, container)

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        // binding!! throws if the binding is null, so this must run only while the view binding
        // exists.
        val rootBinding: ToolbarListBinding = this.binding!!
        doOnApplyInsets(rootBinding.root, InsetsListener(27, this))
        val binding: ToolbarListBinding = this.binding!!
        // The app bar, header, root and, further down, the content layout all get the color of the
        // same theme attribute, so they appear as one surface.
        binding.appBarLayout.setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), 2130968876))
        binding.headerLayout.setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), 2130968876))
        binding.root.setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), 2130968876))
        binding.toolbar.setNavigationIcon(2131231116)
        binding.toolbar.setNavigationIconTint(ThemeAttrs.resolveColor(requireContext(), 2130969983))
        val materialToolbar = binding.toolbar
        // Kind 0 makes ClickHandler cast this fragment back and call exit() on its navigation
        // controller.
        val clickHandler = ClickHandler(0, this)
        materialToolbar.setNavigationOnClickListener(clickHandler)
        binding.toolbar.setTitle(2131952542)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.recyclerView.setAdapter(this.resultsAdapter)
        binding.recyclerView.setItemAnimator(null)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                2131230989,
            ),
        )
        binding.contentLayout
            .setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), 2130968876))
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(ThemeAttrs.resolveColor(requireContext(), R.attr.colorRefreshBackground))
        binding.refreshLayout.setColorSchemeColors(ThemeAttrs.resolveColor(requireContext(), R.attr.colorRefreshIndicator))
        val swipeRefreshLayout = binding.refreshLayout
        val contentRefreshRecycler = MultiCallback(2, this)
        swipeRefreshLayout.setOnRefreshListener(contentRefreshRecycler)
        val baseViewModel = this.viewModel
        val observerOwner = viewLifecycleOwner
        val itemAction = ItemBindingAction(this, 1)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view gets one fresh observer without duplicates.
        baseViewModel.liveData.observe(observerOwner, CallbackWrapper(19, itemAction))
        val stateViewModel = this.viewModel
        val stateOwner = viewLifecycleOwner
        val stateScope = stateOwner.lifecycleScope
        val state = stateViewModel.state
        // Collection restarts on each return to CREATED and ends with the view lifecycle.
        stateScope.launch {
            StateCollector(
                owner = stateOwner,
                flow = state,
                host = this@SearchResultsFragment,
            ).invoke()
        }
        val eventsViewModel = this.viewModel
        // receiveAsFlow consumes the channel, so each event reaches one collector once and is not
        // replayed when collection restarts.
        val events = eventsViewModel.events.receiveAsFlow()
        val eventsOwner = viewLifecycleOwner
        eventsOwner.lifecycleScope.launch {
            LifecycleFlowCollector(
                owner = eventsOwner,
                flow = events,
                host = this@SearchResultsFragment,
            ).invoke()
        }
    }

    override fun setupTransaction(
        screen: FragmentScreen,
        transaction: FragmentTransaction,
    ) {
        // Sets the enter, exit, pop-enter and pop-exit animations, in that order, for this
        // screen's transaction.
        transaction.setCustomAnimations(2130772054, 2130772055, 2130772052, 2130772057)
    }

    override fun onOpenItem(
        itemId: Long,
        type: Int,
        onLoaded: (Throwable?) -> Unit,
    ) {
        // When offline, nothing loads and onLoaded is not called here; it is passed only to
        // LoadSimilarPage.
        if (!this.viewModel.connectivity.isConnected()) {
            com.bumptech.glide.d_2.m0(requireActivity().supportFragmentManager, null)
        } else {
            val accountViewModel = this.viewModel
            // The load runs on Dispatchers.Default through the view model's launchScoped, which
            // keeps the main thread free.
            accountViewModel.launchScoped(Dispatchers.Default, LoadSimilarPage(accountViewModel, itemId, type, onLoaded))
        }
    }

    override fun onSearchQuery(title: String) {
    }

    override fun onFilterChanged(filter: IndependentFilter) {
    }

    fun onMoreClick() {
    }

    override fun openTeam(team: Team) {
    }

    override fun openPerson(person: Person) {
    }

    fun onReadClick() {
    }

    /** Shows the similar titles (or the CoverState placeholder) in the list. */
    fun showResults(items: List<Any>) {
        // Replaces the whole list; the adapter diffs it against the previous list before updating
        // rows.
        resultsAdapter.items = items
    }

    override fun openPreview(media: Media) {
        val router = AppUtils.getNavigationController(this)
        // The key comes from the media timestamp, so a timestamp of 42 gives "preview_42", and two
        // media with equal timestamps share a key.
        val key = "preview_${media.timestamp}"
        val creator = ActionDispatcher(media, 2, null)
        router.postScreen(FragmentScreen(key, false, creator))
    }

    override fun onRecyclerReady(view: RecyclerView) {
    }

    fun onCloseClick() {
    }

    override fun onRoleClick(roles: ContributorRole) {
    }

}
