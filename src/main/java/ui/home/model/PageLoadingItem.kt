package ui.home.model

/**
 * Load-more footer row of the home feed; page is the page it loads next.
 */
data class PageLoadingItem(val page: Int) : ListItem
