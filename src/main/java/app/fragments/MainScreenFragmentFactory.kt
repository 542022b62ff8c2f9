/*
 * Serves three unrelated roles, each switching on the same type integer. As a Cicerone Creator it
 * builds one of many main-screen fragments. As a Firebase ComponentFactory it builds a
 * TransportFactory for a CCT destination. As a ViewPredicate it matches views by id. The ranges
 * overlap: the values 23, 24 and 28 that the other two methods test all fall into the default
 * fragment branch here.
 */
package app.fragments

import android.content.Context
import com.google.android.datatransport.TransportFactory
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.github.terrakok.cicerone.androidx.Creator
import callbacks.ViewPredicate
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import ru.zenvavo.R
import app.controls2.ControlsFragment
import app.media.ui.MediaListFragment
import app.ignore.IgnoreListFragment
import app.ui.delegates3.PeopleSearchFragment
import app.detail.ReviewsFragment
import app.history.HistoryFragment
import fragment.ProfileFragment
import app.coroutines.NotificationsFragment
import app.bookmarks3.BookmarkFoldersFragment
import ui.home.HomeFragment
import app.ui.folders.FoldersFragment
import catalog.CatalogFragment
import app.account.AccountSettingsFragment
import app.stats2.StorageSettingsFragment
import app.profile.SettingsFragment3
import app.main.coroutines.ContentFilterFragment
import app.notifications.SettingsFragment
import app.search2.SearchFragment
import app.main.events.ToolbarFragment
import app.persons.PersonFragment
import app.collections2.CollectionsFragment
import ui.tabs.TabsFragment2

class MainScreenFragmentFactory(val type: Int) : Creator<FragmentFactory, Fragment>, ComponentFactory<TransportFactory>, ViewPredicate {

    /**
     * Codes 0 to 21 each map to one fragment. Any other value, negative ones included, falls
     * through to TabsFragment2.
     */
    override fun create(it: FragmentFactory): Fragment = when (type) {
        // Code 0 is the only branch that passes a real argument: "model" set to "publisher".
        0 -> {
            val bundle = Bundle()
            bundle.putString("model", "publisher")
            val fragment: Fragment = ControlsFragment()
            fragment.arguments = bundle
            fragment
        }
        1 -> MediaListFragment()
        2 -> IgnoreListFragment()
        3 -> PeopleSearchFragment()
        4 -> ReviewsFragment()
        5 -> HistoryFragment()
        6 -> ProfileFragment()
        7 -> NotificationsFragment()
        8 -> BookmarkFoldersFragment()
        9 -> HomeFragment()
        10 -> FoldersFragment()
        11 -> CatalogFragment()
        // This is fully qualified because a different ProfileFragment, from package fragment, is
        // imported and used for code 6.
        12 -> app.profile.ProfileFragment()
        13 -> AccountSettingsFragment()
        14 -> StorageSettingsFragment()
        15 -> SettingsFragment3()
        16 -> ContentFilterFragment()
        17 -> SettingsFragment()
        18 -> SearchFragment()
        19 -> ToolbarFragment()
        // Code 20 attaches an empty Bundle, so PersonFragment gets non-null arguments that hold no
        // keys.
        20 -> {
            val bundle = Bundle()
            val fragment: Fragment = PersonFragment()
            fragment.arguments = bundle
            fragment
        }
        21 -> CollectionsFragment()
        else -> TabsFragment2()
    }

    /**
     * TransportRuntime is initialized with the container's Context before getInstance is used, and
     * initialize is called again on every create call.
     */
    override fun create(container: ComponentContainer): TransportFactory {
        TransportRuntime.initialize(container.get(Context::class.java))
        // Type 23 selects CCTDestination.INSTANCE. Type 24 and every other value select
        // LEGACY_INSTANCE, so the 24 branch gives the same result as the default.
        return when (type) {
            23 -> TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE)
            24 -> TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE)
            else -> TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE)
        }
    }

    /**
     * Both branches compare against R.id.title, so the result is true for any view with the title
     * id, whatever the type.
     */
    override fun matches(view: View) = when (type) {
        28 -> view.id == R.id.title
        else -> view.id == R.id.title
    }
}
