/*
 * Builds a pager screen with one TabsFragment page per view-model tab, plus a toolbar that shows
 * the selected source and a sort toggle. LiveData from the view model drives the sort icon and the
 * title. Click and retry callbacks either navigate through the router or call viewModel.refresh.
 */
package ui.tabs

import app.hilt.HiltBindingFragment as BaseFragment

import androidx.lifecycle.MutableLiveData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import app.bookmarks.adapter.DelegateCallback
import shared.FragmentCreator
import app.errors.AdapterViewHolder
import app.navigation.getNavigationController as router
import app.notice.SourceEntry
import widget.paging.ItemListener
import app.pages.ui.SearchListener
import app.pages.ui.SourceListener
import app.tasks.ActionDispatcher
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.binding.FragmentTabsBinding
import ui.adapter.ItemListAdapter
import com.google.android.material.tabs.TabLayoutMediator
import ru.zenvavo.client.model.person.ExtendedPerson
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.core.ui.model.ContentMediaItem

/**
 * Fragment that hosts multiple tabs with a ViewPager2.
 */
class TabsFragment2 : BaseFragment<FragmentTabsBinding>(), AdapterViewHolder, ItemListener, SearchListener, SourceListener {
    lateinit var pageAdapter: ItemListAdapter
    val viewModel: TabsViewModel by viewModels()

    override fun onBindView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        // Pads the toolbar by the top inset so it sits below the status bar.
        applyInsets(binding.root) { _, insets, _ ->
            binding.toolbar.updatePadding(top = insets.top)
        }
        binding.apply {
            pageAdapter = ItemListAdapter(0, this@TabsFragment2)
            // Each page receives its tab id as "tabId" and is keyed by it; the view model defines
            // ids 0, 1 and 2.
            for (tab in viewModel.tabs) {
                val args = Bundle()
                args.putInt("tabId", tab.id)
                val page = TabsFragment()
                page.arguments = args
                pageAdapter.addKeyedItem(tab.id, page)
            }
            sortToggle.setOnClickListener {
                val orders = SortOrder.entries
                val current = viewModel.sortOrder.value
                // Cycles through the SortOrder entries and wraps around: with three entries, index
                // 2 gives (2 + 1) % 3 = 0. A value not in the list gives index -1, so the next
                // value is the first entry.
                viewModel.sortOrder.value = orders[(orders.indexOf(current) + 1) % orders.size]
            }
            viewPager.adapter = pageAdapter
            // Keeps every page alive off screen. ViewPager2 accepts only 1 or more here, so at
            // least one tab must exist.
            viewPager.offscreenPageLimit = pageAdapter.items.size
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = viewModel.tabs[position].titleRes?.let { getString(it) }
            }.attach()

            // Falls back to the source stored in preferences while none is selected yet
            val selectedTab = viewModel.selectedSource.value
            title.text = if (selectedTab == null) {
                SourceEntry.entries.firstOrNull {
                    it.id == viewModel.flowPreferences.currentlyReading().value
                }?.title
            } else {
                selectedTab.title
            }
            // The period menu: the chosen period is set and every tab reloads.
            sourceSelector.setOnClickListener(MenuClickListener(this@TabsFragment2, 1))
            toolbar.setNavigationOnClickListener(MenuClickListener(this@TabsFragment2, 0))

            // LiveData delivers the current order on subscribe, so the icon is set at once and
            // again after every toggle.
            viewModel.sortOrder.observe(viewLifecycleOwner) {
                sortToggle.setIconResource(it.icon)
            }

            // Fires only once a value is set, so the fallback title above stays until then; a null
            // value clears the title.
            viewModel.selectedSource.observe(viewLifecycleOwner) {
                title.text = it?.title
            }
        }
    }

    override fun onMediaClick(media: ContentMediaItem, position: Int?) {
        router().navigateTo(
            FragmentScreen("preview_${media.timestamp}", false, ActionDispatcher(media, 2, position))
        )
    }

    override fun openDownloads() {
        router().navigateTo(FragmentScreen("downloads", false, FragmentCreator(28)))
    }

    fun isSelectionMode(): Boolean = false

    /**
     * Team, person and user clicks, search queries and person loading are ignored by this screen.
     */
    override fun onTeamClick(team: Team) {
    }

    override fun onPersonClick(person: ExtendedPerson) {
    }

    override fun onUserClick(user: LibUser) {
    }

    override fun onSearchQuery(searchQuery: String?) {
    }

    /**
     * fetchPage reads selectedSource, so the reload uses the new source.
     */
    override fun onSourceChanged(sourceType: SourceType?) {
        viewModel.refresh()
    }

    override fun onPersonLoading(
        person: ExtendedPerson,
        loading: MutableLiveData<Boolean>,
        action: DelegateCallback
    ) {
    }

    /**
     * Retries by reloading every tab, not only the one that failed.
     */
    override fun onRetry() {
        viewModel.refresh()
    }

    fun refresh() {
        viewModel.refresh()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentTabsBinding {
        // attachToParent is false, so the view gets group's layout params but is not added to it.
        return FragmentTabsBinding.inflate(inflater, group, false)
    }
}
