package app.comments2

import app.collections2.CollectionsFragment
import app.collections2.CollectionsViewModel
import app.detail.ScrollListener
import ru.zenvavo.ui.profile.BaseProfileFragment
import search.SearchFragment
import ui.tabs.TabsFragment

// The names MultiCallback's refresh branches read on the pages that build it.

/** The collections page's endless-scroll listener (MultiCallback kinds 16 / 29). */
val CollectionsFragment.paginationListener: ScrollListener? get() = scrollListener

val CollectionsFragment.viewModel: CollectionsViewModel get() = getViewModel()

/** The user list page's load-more listener (MultiCallback kind 24). */
val SearchFragment.paginationListener: ScrollListener? get() = loadMoreListener

/** The tab page's index (MultiCallback kind 18). */
val TabsFragment.tabIndex: Int get() = tabId

/** Kind 9: the profile reload; forcing it means treating the loaded data as not loaded. */
var BaseProfileFragment.forceReload: Boolean
    get() = !isLoaded
    set(value) { isLoaded = !value }

fun BaseProfileFragment.loadProfile() = reloadUser()
