package filters

import app.catalog.filter.FilterFragment
import app.filter.ChipFilterState

/** The tag/genre filter list (MultiCallback kind 11: its soft-search check box). */
typealias FilterListFragment = FilterFragment

/** The filter state whose genres/tags soft search the check box sets. */
val FilterListFragment.tagInclusion: ChipFilterState? get() = controller

/** The group of the list: "genres" or "tags" (others have no soft search). */
val FilterListFragment.filterTag: String get() = groupTag

var ChipFilterState.genresIncluded: Boolean
    get() = genresSoftSearch
    set(value) { genresSoftSearch = value }

var ChipFilterState.tagsIncluded: Boolean
    get() = tagsSoftSearch
    set(value) { tagsSoftSearch = value }
