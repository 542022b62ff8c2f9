package app.tabs

import app.fragments.StringFragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Root screens of the bottom tabs: each tab key opens the tab container (MainTabsFragment),
 * which shows the tab's own first screen.
 */
object TabScreens {
    fun create(tabKey: String): FragmentScreen =
        FragmentScreen(key = tabKey, fragmentCreator = StringFragmentFactory(tabKey, 0))
}
