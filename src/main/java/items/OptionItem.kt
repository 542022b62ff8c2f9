package items

import app.catalog.FilterItem

/** A checkbox row of the catalog filters. */
typealias OptionItem = FilterItem

/** The checkbox state: 0 not set, 1 included, 2 excluded. */
var OptionItem.state: Int
    get() = mode
    set(value) {
        mode = value
    }

/**
 * The key of a row that this row switches on with itself. The catalog builds its filter rows
 * without one, so each row sends only its own state.
 */
val OptionItem.action: String?
    get() = null
