package app.review.ui

import catalog.CatalogFragment
import catalog.FragmentCallbacks

/** Names the posted tasks use for members of the screens they act on. */

/** The catalog's pull-to-refresh handler: a refresh resets the paging and loads the catalog again. */
val CatalogFragment.loadingController: Lazy<FragmentCallbacks>
    get() = lazyOf(FragmentCallbacks(this))

fun FragmentCallbacks.refresh() = onRefresh()
