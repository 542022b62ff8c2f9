package menus

import app.pages.ui.MenuEntry

/**
 * Host of the drawer menu sections; a NavigationCollapseSection keeps it as its listener and hands
 * it the row that was tapped.
 */
interface MenuSectionListener {
    fun onMenuEntryClick(entry: MenuEntry)
}
