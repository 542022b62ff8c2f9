package app.team

/**
 * The grid list screen base the shared endless-scroll listener (app.detail.ScrollListener kind 2)
 * pages: app.controls2.BaseListFragment (getViewModel().loadNextPage()).
 */
typealias BaseListFragment = app.controls2.BaseListFragment
