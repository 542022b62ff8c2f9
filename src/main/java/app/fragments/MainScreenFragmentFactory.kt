package app.fragments

import B9.i_2
import navigation.FragmentCreator
import components.ServiceFactory
import callbacks.ViewPredicate
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.P_2
import com.google.firebase.datatransport.TransportRegistrar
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

/**
 * One type number serves three roles: picking a fragment, picking a transport registrar entry and
 * a view predicate.
 */
class MainScreenFragmentFactory(val type: Int) : FragmentCreator, ServiceFactory, ViewPredicate {

    /**
     * Any value not listed yields TabsFragment2, including 23 and 24, which only matter to
     * buildTransport.
     */
    override fun createFragment(it: P_2): Fragment = when (type) {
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
        12 -> app.profile.ProfileFragment()
        13 -> AccountSettingsFragment()
        14 -> StorageSettingsFragment()
        15 -> SettingsFragment3()
        16 -> ContentFilterFragment()
        17 -> SettingsFragment()
        18 -> SearchFragment()
        19 -> ToolbarFragment()
        // PersonFragment gets an empty bundle, so its arguments are non-null but hold no keys.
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
     * Only 23 and 24 pick other registrar entries; every other type, including all fragment types,
     * falls to a.
     */
    override fun buildTransport(container: i_2) = when (type) {
        23 -> TransportRegistrar.c(container)
        24 -> TransportRegistrar.b(container)
        else -> TransportRegistrar.a(container)
    }

    override fun matches(view: View) = when (type) {
        28 -> view.id == R.id.title
        else -> view.id == R.id.title
    }
}
