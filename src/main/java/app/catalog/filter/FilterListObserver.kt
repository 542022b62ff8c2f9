package app.catalog.filter

/** The filter list's span lookup (ButtonListFragment's observer lazy, kind 2). */
internal typealias FilterListObserver = FilterSpanSizeLookup
