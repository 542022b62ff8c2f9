package ui.home.model

/**
 * Load-more footer row of the home feed (its page: the feed page it follows). The row the home
 * adapter binds as the footer (DelegateBinder 26, the load-more button) is BottomSpaceItem; this is
 * its name in HomeViewModel.
 */
typealias PageLoadingItem = BottomSpaceItem
