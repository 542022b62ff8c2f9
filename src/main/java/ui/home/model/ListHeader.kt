package ui.home.model

/**
 * The home feed's load-more footer row (the button that loads the next page of latest updates), the
 * row HomeViewModel adds as PageLoadingItem and DelegateBinder binds as BottomSpaceItem.
 */
typealias ListHeader = BottomSpaceItem
