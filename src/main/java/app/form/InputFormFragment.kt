package app.form

/**
 * The fragment of FocusChangeListener kind 7: the teams search page, which builds that listener
 * for its search view (app.search2.SearchFragment).
 */
typealias InputFormFragment = app.search2.SearchFragment
