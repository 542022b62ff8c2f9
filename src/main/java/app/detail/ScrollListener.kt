/*
 * Drives paging for many list screens with one listener type. Each constructor casts the layout
 * manager to the type the base EndlessScrollListener needs and fixes kind. onLoadMore then casts
 * fragment back to the matching screen and asks its view model for more data. Several branches
 * guard the request with the screen's own state, such as a hasMore flag, an active job, a loading
 * flag or a page state, so repeated scroll callbacks do not stack loads. Only kind 4 also adds
 * work while scrolling, to track which page is on screen.
 */
package app.detail

import kotlinx.coroutines.Dispatchers
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collections2.CollectionsFragment
import app.controls.UserContentFragment
import ui.adapter.items.UserCommentItem
import app.friends.TabsPresenter as FriendsPresenter
import app.friends.FriendsSection
import app.friends.ResultsFragment
import ui.tabs.TabsFragment
import app.friends.TabsPresenter
import app.ignore.IgnoreListFragment
import app.media.list.MediaListFragment
import person.ui.FavouriteFragment
import app.search2.SearchFragment
import app.search3.SearchListFragment
import app.team.BaseListFragment
import app.media.list.ChaptersFragment
import app.media.list.RefreshTask
import app.media.list.TeamViewModel
import app.ui.binding.ScreenLayoutBinding
import app.util.ContinuationRunner
import catalog.CatalogListFragment
import search.SearchFragment as SearchScreenFragment
import ui.base.BaseFragment
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchScoped
import widget.paging.EndlessScrollListener

/** Endless-scroll listener shared by several screens; [kind] selects the screen. */
class ScrollListener : EndlessScrollListener {
    /**
     * Fixed at construction; it selects both the cast applied to fragment and the branch taken in
     * onScrolled and onLoadMore.
     */
    @JvmField
    val kind: Int

    /**
     * Held as a plain Fragment and cast per kind on each callback; a fragment that does not match
     * kind throws ClassCastException.
     */
    @JvmField
    val fragment: androidx.fragment.app.Fragment

    /**
     * The caller must pair kind and fragment correctly. Kind 11 is only reachable
     * through this constructor.
     */
    constructor(fragment: BaseFragment<*>, layoutManager: RecyclerView.LayoutManager, kind: Int) : super(layoutManager) {
        this.kind = kind
        this.fragment = fragment
    }

    /**
     * Every kind runs the base endless-scroll logic first, so load-more detection is unchanged.
     * Kind 4 also needs a non-null adapter, adapter items and binding, or the !! throws.
     */
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            4 -> {
                super.onScrolled(view, dx, dy)
                val userContentFragment = fragment as UserContentFragment
                val adapter = userContentFragment.adapter!!
                val items = adapter.items!!
                val binding = userContentFragment.binding!!
                // getOrNull returns null for a position outside items, which leaves the page
                // unchanged; an item that is not a comment at that position also leaves it as is.
                val firstVisibleItem = items.getOrNull(ContinuationRunner.firstVisiblePosition((binding as ScreenLayoutBinding).recyclerView))
                // Keep the shown page in sync with the first visible comment
                if (firstVisibleItem is UserCommentItem) {
                    val currentPage = userContentFragment.viewModel.page
                    val firstVisiblePage = firstVisibleItem.page
                    // Scrolling within page 3 makes no calls. When the first visible comment moves
                    // to page 4, page is set to 4 and updatePagination runs once.
                    if (currentPage != firstVisiblePage) {
                        userContentFragment.viewModel.page = firstVisiblePage
                        userContentFragment.updatePagination()
                    }
                }
            }
            else -> super.onScrolled(view, dx, dy)
        }
    }

    /**
     * Called by the base listener as the end of the list nears. The page and totalItemsCount
     * arguments are not used, because each view model tracks its own paging position.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        when (kind) {
            0 -> (fragment as ReviewsFragment).viewModel.loadNextPage()
            1 -> {
                val mediaListViewModel = (fragment as MediaListFragment).viewModel
                // Once hasMore is false, no further request is made for this screen.
                if (mediaListViewModel.hasMore.value) {
                    mediaListViewModel.loadNextPage()
                }
            }
            2 -> (fragment as BaseListFragment).getViewModel().loadNextPage()
            3 -> {
                val teamViewModel: TeamViewModel = (fragment as ChaptersFragment).viewModel
                // A new RefreshTask starts only while isLoading2 is true and no teamJob is active,
                // so fast scrolling cannot launch overlapping jobs. page2 is advanced before the
                // launch.
                if (teamViewModel.isLoading2.value) {
                    val teamJob = teamViewModel.teamJob
                    if (teamJob == null || !teamJob.isActive) {
                        teamViewModel.page2++
                        teamViewModel.teamJob = teamViewModel.launchScoped(Dispatchers.Default) { RefreshTask(teamViewModel).run() }
                    }
                }
            }
            4 -> {
                val pager = (fragment as UserContentFragment).viewModel.pager
                // pager.loadNext(true) runs only while hasMore holds.
                if (pager.hasMore) {
                    pager.loadNext(true)
                }
            }
            5 -> (fragment as CollectionsFragment).getViewModel().loadNextPage()
            6 -> (fragment as FavouriteFragment).viewModel.loadNextPage()
            8 -> (fragment as IgnoreListFragment).viewModel.loadNextPage()
            // Loads on Dispatchers.IO through the view model's own launch, passing false to
            // loadPage.
            9 -> (fragment as CatalogListFragment).viewModel.let { vm -> vm.launch(Dispatchers.IO) { vm.loadPage(false) } }
            10 -> {
                val tabsFragment = fragment as TabsFragment
                tabsFragment.viewModel.loadPage(tabsFragment.tabId)
            }
            11 -> {
                val resultsFragment = fragment as ResultsFragment
                val friendsPresenter = resultsFragment.viewModel
                val status = resultsFragment.status
                // The section for the fragment's status may be absent; a null section or a false
                // loading flag skips the load.
                val section = friendsPresenter.sections.get(status)
                if (section != null && section.loading.value) {
                    FriendsSection.loadNext(section, 2)
                }
            }
            12 -> {
                val searchFragment = fragment as SearchFragment
                // More results are requested only while pageState is 0.
                if (searchFragment.viewModel.pageState == 0) {
                    searchFragment.viewModel.loadNextPage()
                }
            }
            13 -> {
                val searchListFragment = fragment as SearchListFragment<*, *>
                // This branch calls refreshItem with the tab's id instead of a next-page method.
                searchListFragment.getViewModel().refreshItem(searchListFragment.tabId)
            }
            else -> (fragment as SearchScreenFragment).viewModel.loadNextPage()
        }
    }

    /**
     * Each typed constructor casts the manager to the type the base class needs and fixes kind; a
     * null or differently typed manager fails the cast and throws. This one needs a
     * LinearLayoutManager and sets kind 3.
     */
    constructor(fragment: ChaptersFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as LinearLayoutManager) {
        kind = 3
        this.fragment = fragment
    }

    constructor(fragment: BaseListFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as GridLayoutManager) {
        kind = 2
        this.fragment = fragment
    }

    constructor(fragment: SearchListFragment<*, *>, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as GridLayoutManager) {
        kind = 13
        this.fragment = fragment
    }

    internal constructor(fragment: FavouriteFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as GridLayoutManager) {
        kind = 6
        this.fragment = fragment
    }

    constructor(fragment: TabsFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as GridLayoutManager) {
        kind = 10
        this.fragment = fragment
    }

    /**
     * Kind 14 has no branch of its own in onLoadMore and is served by the else branch there.
     */
    constructor(fragment: SearchScreenFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as GridLayoutManager) {
        kind = 14
        this.fragment = fragment
    }

    constructor(fragment: ReviewsFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as GridLayoutManager) {
        kind = 0
        this.fragment = fragment
    }

    constructor(fragment: CatalogListFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as GridLayoutManager) {
        kind = 9
        this.fragment = fragment
    }

    constructor(fragment: IgnoreListFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as GridLayoutManager) {
        kind = 8
        this.fragment = fragment
    }

    /** The media list screen (kind 1): its list may be linear or grid, both are LinearLayoutManagers. */
    internal constructor(fragment: MediaListFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as LinearLayoutManager) {
        kind = 1
        this.fragment = fragment
    }

    constructor(fragment: CollectionsFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as GridLayoutManager) {
        kind = 5
        this.fragment = fragment
    }

    constructor(fragment: SearchFragment, layoutManager: RecyclerView.LayoutManager?) : super(layoutManager as GridLayoutManager) {
        kind = 12
        this.fragment = fragment
    }

    /**
     * Takes a LinearLayoutManager directly, so no cast is needed; kind 4 is the only kind with
     * extra work in onScrolled.
     */
    constructor(fragment: UserContentFragment, manager: LinearLayoutManager) : super(manager) {
        kind = 4
        this.fragment = fragment
    }
}
