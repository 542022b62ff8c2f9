/*
 * Shows one notifications tab as a list. The "position" argument picks which entry of
 * notificationTabs in the activity-scoped view model this page shows. On first binding it starts
 * the tab's load once, wires pull-to-refresh to load(true), and sets up the RecyclerView. It then
 * binds the refresh spinner to tab.state and hands tab.items to StartedCollector along with this
 * fragment, whose submitItems replaces the adapter's rows.
 */
package app.coroutines

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.helpers.ListHelper
import app.work.data.ThemeAttrs
import ui.base.BaseFragment
import app.ui.binding.RefreshableListBinding
import app.ui.decoration.DividerItemDecoration
import util.thread.DimensionUtils
import kotlinx.coroutines.launch
import ru.zenvavo.R

class SortListFragment : BaseFragment<RefreshableListBinding>() {

    // Shared with the parent fragment, which owns the tabs, through the activity.
    private val viewModel: NotificationsViewModel by activityViewModels()

    private val position by lazy {
        // This is read lazily on first use. requireArguments throws if the fragment has no
        // arguments, and getInt gives 0 when the key is missing.
        requireArguments().getInt("position")
    }

    /**
     * The adapter is created once per fragment instance and reused when the view is recreated.
     */
    private val sortAdapter by lazy {
        @Suppress("UNCHECKED_CAST")
        (NotificationsInitializer(this, 2)() as AsyncListDifferDelegationAdapter<Any>)
    }

    var adapter: ListHelper? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): RefreshableListBinding {
        return RefreshableListBinding.inflate(inflater, container)
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        adapter = ListHelper(requireContext())
        // position must be a valid index into notificationTabs.
        val tab = viewModel.notificationTabs[position]
        // Start loading the tab only once.
        if (!tab.started) {
            // started lives on the shared tab, so recreating this view does not trigger the first
            // load again.
            tab.started = true
            tab.load(false)
        }
        val popupEnabled = ThemeAttrs.resolveColor(requireContext(), 2130968864)
        binding.refreshLayout.apply {
            setProgressBackgroundColorSchemeColor(popupEnabled)
            setColorSchemeColors(ThemeAttrs.resolveColor(requireContext(), 2130968902))
            // A pull-to-refresh loads with true, unlike the false passed on the first load.
            setOnRefreshListener { viewModel.notificationTabs[position].load(true) }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The 12dp bottom padding, combined with clipToPadding off, lets the last row scroll
            // up past that padding.
            setPadding(0, paddingTop, 0, DimensionUtils.dp(12))
            clipToPadding = false
            addItemDecoration(DividerItemDecoration(requireContext(), R.drawable.divider_list))
            // itemAnimator may be null, in which case these short durations are skipped.
            itemAnimator?.apply {
                addDuration = 40
                changeDuration = 40
                removeDuration = 20
                moveDuration = 20
            }
            this.adapter = sortAdapter
        }
        // The observer is tied to viewLifecycleOwner, so the spinner stops following tab.state
        // once the view is destroyed.
        tab.state.observe(viewLifecycleOwner) { binding.refreshLayout.isRefreshing = it }
        val owner = viewLifecycleOwner
        // The collection runs in the view's lifecycle scope and is cancelled with it.
        owner.lifecycleScope.launch {
            StartedCollector(owner, tab.items, this@SortListFragment)(this)
        }
    }

    /** Shows a tab's rows (null shows none). */
    @Suppress("UNCHECKED_CAST")
    fun submitItems(items: List<*>?) {
        sortAdapter.items = items as List<Any>?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ListHelper is dropped along with the view and made again in onBindView.
        adapter = null
    }
}
