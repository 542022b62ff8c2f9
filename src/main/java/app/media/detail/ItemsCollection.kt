package app.media.detail

import app.comments2.itemsFlow

/** Feeds every item list published by the view model into the fragment's adapter. */
suspend fun collectItems(fragment: MediaDetailFragment) {
    val viewModel = fragment.getViewModel()
    // The adapter is read once, so a later replacement receives nothing.
    val adapter = fragment.filterAdapter
    viewModel.itemsFlow.collect(ItemsCollector(adapter))
}
