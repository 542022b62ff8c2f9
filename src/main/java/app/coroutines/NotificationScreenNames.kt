package app.coroutines

import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import app.pages.ui.ItemListView
import app.search3.SearchSession
import ru.zenvavo.ui.widgets.controls.MenuItem

/* The notification screen's members under the names its listeners and menus use. */

/** The screen's view model. */
internal val NotificationsFragment.render: NotificationsViewModel
    get() = viewModel

/** Starts loading the tab's first page (= startLoad). */
internal fun SearchSession.load(forceRefresh: Boolean) = startLoad(forceRefresh)

/** The tab's rows as its list collects them (= sharedFlow). */
internal val SearchSession.items
    get() = sharedFlow

/** How the section's items select (= kind). */
internal var ControlsSection2.itemKind: ItemKind
    get() = kind
    set(value) {
        kind = value
    }

/** The section's item click (= selectionListener). */
internal var ControlsSection2.onItemClick: ((index: Int) -> Any?)?
    get() = selectionListener
    set(value) {
        selectionListener = value
    }

/** Rebuilds the section's item views (= buildItems). */
internal fun ControlsSection2.refresh() = buildItems()

/** Rebuilds the list's item views (= buildItems). */
internal fun ItemListView.refresh() = buildItems()

/** The item's text and icon colour (= textColor). */
internal var MenuItem.tint: Int?
    get() = textColor
    set(value) {
        textColor = value
    }
