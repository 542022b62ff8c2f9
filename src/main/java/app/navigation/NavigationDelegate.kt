package app.navigation

import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.navigation.NavigationBarView
import app.main.events.SessionViewModel as MainViewModel
import catalog.CatalogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import model.ContentFilter
import ru.zenvavo.R
import ru.zenvavo.client.model.filter.IndependentFilter
import ru.zenvavo.ui.main.MainActivity
import tabs.MainTabsFragment

/**
 * Bottom-tab navigation of MainActivity. Each tab is one fragment in the activity container,
 * tagged with its tab key; switching tabs hides the others and shows (or first adds) the
 * chosen one, which becomes the primary navigation fragment. history keeps the order in which
 * tabs were shown, the current one last.
 */
class NavigationDelegate : NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {
    lateinit var navigationView: NavigationBarView
    lateinit var fragmentManager: FragmentManager
    lateinit var viewModel: MainViewModel
    var activity: MainActivity? = null
    var history: ArrayList<String> = ArrayList()
    var listener: MainActivity? = null

    /**
     * The tab shown on start and the one back returns to before the app exits: the settings'
     * start page ("start_page"), home while none is stored.
     */
    fun startDestination(): String = viewModel.prefs.preferenceStore.stringPreference("start_page").value ?: "tab_home"

    /**
     * The drawer item is handled by the activity and leaves the selection unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (activity?.handleMenuItem(itemId) == true) {
            return false
        }
        showTab(this, tagOf(itemId) ?: startDestination())
        return true
    }

    /**
     * Reselecting a tab returns its own back stack to the tab root.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        val itemId = item.itemId
        if (activity?.handleMenuItem(itemId) == true) {
            return
        }
        val tag = tagOf(itemId) ?: return
        val fragment = fragmentManager.findFragmentByTag(tag) ?: return
        val childManager = fragment.childFragmentManager
        if (childManager.backStackEntryCount > 0) {
            childManager.popBackStack(childManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Opens a screen on top of the current tab, through the tab's own router, so the screen can
     * reach the router (back, results) the way the tab's other screens do; back returns to the
     * screen below it in the tab.
     */
    fun navigate(screen: FragmentScreen) {
        val tab = fragmentManager.findFragmentByTag(history.lastOrNull() ?: startDestination()) as MainTabsFragment
        tab.router.navigateTo(screen)
    }

    /**
     * Shows the catalog tab for the given filters.
     */
    fun navigateToFilters(filters: List<Any?>?, section: Int) {
        openSection(this, filters, section)
    }

    companion object {
        fun tagOf(itemId: Int): String? = when (itemId) {
            R.id.tab_bookmarks -> "tab_bookmarks"
            R.id.tab_catalog -> "tab_catalog"
            R.id.tab_home -> "tab_home"
            R.id.tab_notifications -> "tab_notifications"
            else -> null
        }

        fun itemIdOf(tag: String): Int = when (tag) {
            "tab_bookmarks" -> R.id.tab_bookmarks
            "tab_catalog" -> R.id.tab_catalog
            "tab_notifications" -> R.id.tab_notifications
            else -> R.id.tab_home
        }

        /**
         * Hides every other tab fragment, which keeps its screens' views, and shows the one for
         * tag, adding it from the view model's route on first use. The tag moves to the end of history.
         */
        fun showTab(delegate: NavigationDelegate, tag: String) {
            val manager = delegate.fragmentManager
            val routes = delegate.viewModel.routes
            val transaction = manager.beginTransaction()
            for (key in routes.keys) {
                val other = manager.findFragmentByTag(key)
                if (key != tag && other != null && !other.isHidden) {
                    transaction.hide(other)
                }
            }
            var fragment = manager.findFragmentByTag(tag)
            if (fragment == null) {
                val route = routes[tag] as FragmentScreen
                fragment = route.createFragment(manager.fragmentFactory)
                transaction.add(R.id.container_layout, fragment, tag)
            } else {
                // MainActivity adds the other tabs detached: the first show attaches them
                transaction.attach(fragment)
                transaction.show(fragment)
            }
            transaction.setPrimaryNavigationFragment(fragment)
            transaction.commitNow()
            delegate.history.remove(tag)
            delegate.history.add(tag)
        }

        /**
         * Switches to the catalog tab, with a set of filters when given (a title page's genre or tag
         * chip). [section] is the number the caller passes (2 from the home feed's "Новинки", 1 from a
         * title page); the catalog takes no section, so it selects nothing. The tab's catalog screen
         * takes the filters: once its filter groups are loaded, they replace the chosen filters, each
         * included in its group (the filters screen's choice), and the catalog loads by them.
         */
        fun openSection(delegate: NavigationDelegate, filters: List<Any?>?, section: Int) {
            delegate.navigationView.selectedItemId = itemIdOf("tab_catalog")
            if (filters == null) return
            val tab = delegate.fragmentManager.findFragmentByTag("tab_catalog")!!
            tab.childFragmentManager.executePendingTransactions()
            val catalog = (tab.childFragmentManager.fragments.first { it is CatalogFragment } as CatalogFragment).viewModel
            catalog.launch(Dispatchers.Main) {
                val coordinator = catalog.coordinator
                (coordinator.selected as MutableStateFlow<Any?>).first { it != null }
                coordinator.resetFilters()
                for (filter in filters) {
                    filter as IndependentFilter
                    coordinator.setFilterState(ContentFilter(filter.title, filter.id), filter.tag!!, 1)
                }
                coordinator.updateQuery()
            }
        }
    }
}
