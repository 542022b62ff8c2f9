package person.ui

/** The person's title counts per site (the titles' section picker reads them as seasonCounts). */
var PersonViewModel.scores: Array<Int>?
    get() = seasonCounts
    set(value) {
        seasonCounts = value
    }

/** Picks the titles' section from the loaded person's counts (as loadPerson does after reading them). */
fun loadSeasonCounts(viewModel: PersonViewModel) = viewModel.selectDefaultSortOrder()
