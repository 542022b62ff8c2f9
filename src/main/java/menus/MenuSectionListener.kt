package menus

/**
 * Host of the drawer menu sections; a NavigationCollapseSection keeps it as its listener.
 */
interface MenuSectionListener
