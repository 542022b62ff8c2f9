package app.coroutines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.search.TabSelectedListener
import app.ui.binding.ViewPagerBinding
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import adapters.ContentItem
import app.notice.ToastFactory
import app.ui.toast.showToast
import ui.base.BaseViewModel.Companion.launchScoped
import widget.paging.EndlessScrollListener
import widget.paging.ItemListener

/**
 * The notifications tab (main screen type 7): one [SortListFragment] page per notification tab,
 * the read filter and sort popup, the menu popup, and a bottom bar that steps through the pages
 * of the current tab. The pages share [viewModel] through the activity, whose bottom bar shows
 * its unread count as the badge.
 */
class NotificationsFragment : HiltFragmentBase<ViewPagerBinding>(), ItemListener {

    val viewModel: NotificationsViewModel by activityViewModels()

    var paginationListener: EndlessScrollListener? = null

    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewPagerBinding {
        return ViewPagerBinding.inflate(inflater, container, false)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        applyInsets(binding.root) { _, insets, _ ->
            binding.appbar.updatePadding(top = insets.top)
        }

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = viewModel.notificationTabs.size

            override fun createFragment(position: Int): Fragment =
                SortListFragment().apply { arguments = bundleOf("position" to position) }
        }
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabTitle(position)
        }.also { it.attach() }
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this, binding, 2))

        binding.filterButton.text = getString(viewModel.readFilter.value!!.flag)
        binding.filterButton.setOnClickListener(MenuClickListener(this, 0))
        binding.menuButton.setOnClickListener(MenuClickListener(this, 1))
        binding.prevButton.setOnClickListener { changePage(-1) }
        binding.nextButton.setOnClickListener { changePage(1) }

        // A new filter changes the unread counts too; a new order only reloads the tabs.
        viewModel.readFilter.observe(viewLifecycleOwner) { SortChangeHandler(this, 1)(it) }
        viewModel.sortOrder.observe(viewLifecycleOwner) { SortChangeHandler(this, 0)(it) }

        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.pageCount.collect(VisibilityCollector(this@NotificationsFragment, 0)) }
                launch { viewModel.unreadCounts.collect(VisibilityCollector(this@NotificationsFragment, 1)) }
            }
        }
    }

    override fun onDestroyView() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        paginationListener = null
        super.onDestroyView()
    }

    /** False once the view is gone, so a popup that outlives it only closes. */
    fun canAccessBinding(): Boolean = hasBinding()

    fun tabTitle(position: Int): String = getString(viewModel.notificationTabs[position].labelResId)

    /** Shows each tab's unread count (for the current read filter) as its badge. */
    fun updateBadges(counts: Map<*, *>?) {
        val tabCounts = counts?.get(viewModel.readFilter.value!!.name.lowercase()) as? List<*> ?: return
        for (index in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(index) ?: continue
            val count = tabCounts.getOrNull(index) as? Int ?: 0
            if (count > 0) tab.orCreateBadge.number = count else tab.removeBadge()
        }
    }

    fun updateNavigationButtons(pageNumber: Int) {
        val pageCount = viewModel.pageCount.value
        binding.prevButton.isEnabled = pageNumber > 1
        binding.nextButton.isEnabled = pageNumber < pageCount
        binding.pageText.text = "$pageNumber / $pageCount"
    }

    /** The filter and menu buttons are off while a bulk action runs. */
    fun setLoading(loading: Boolean) {
        binding.filterButton.isEnabled = !loading
        binding.menuButton.isEnabled = !loading
    }

    /** A notification whose target can't be opened in the app (yet): tells the user so. */
    fun showDownloadsToast() {
        showToast(ToastFactory.create("В разработке."))
    }

    /**
     * A notification was opened or marked read: in the unread list it leaves the tabs and the
     * unread counts; the server is told in the background.
     */
    fun onNotificationClick(item: ContentItem) {
        if (viewModel.readFilter.value == AuthorGroup.UNREAD) {
            viewModel.removeNotification(item)
        }
        viewModel.launchScoped(Dispatchers.IO) { NotificationSyncJob(viewModel, item)() }
    }

    private fun changePage(step: Int) {
        val session = viewModel.notificationTabs.getOrNull(binding.viewPager.currentItem) ?: return
        val page = session.pageNumber + step
        if (page < 1 || page > viewModel.pageCount.value) return
        session.pageNumber = page
        session.startLoad(true)
        updateNavigationButtons(page)
    }
}
