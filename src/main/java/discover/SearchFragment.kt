package discover

/** The search page (ClickActionListener kind 13 with its SearchResultsBinding). */
typealias SearchFragment = app.search2.SearchFragment
