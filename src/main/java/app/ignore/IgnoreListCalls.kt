package app.ignore

/** The call form the search listener uses for [IgnoreListFragment.viewModel]. */
fun IgnoreListFragment.getViewModel(): AccountViewModel = viewModel
