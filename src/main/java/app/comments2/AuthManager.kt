package app.comments2

/** The filter list's grid span helper as ButtonListFragment releases it (see scroll.ScrollHelper). */
typealias AuthManager = scroll.ScrollHelper
