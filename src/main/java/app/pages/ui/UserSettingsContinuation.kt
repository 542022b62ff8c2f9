package app.pages.ui

/** The filter button list's lazies (owner, kind): 0 the parent filters screen, 1 its adapter, 2 the span lookup. */
internal typealias UserSettingsContinuation = app.catalog.filter.FiltersFragmentLazy
