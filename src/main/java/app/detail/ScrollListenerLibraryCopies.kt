package app.detail

import app.catalog.fragment.CatalogFragment

/**
 * onLoadMore branch of ScrollListener that no app code constructs (kind 7, reachable only through the
 * (fragment, layoutManager, kind) constructor, which its three callers use with other kinds: IgnoreListFragment 1,
 * UserContentFragment 4, ResultsFragment 11; lead decision 13:33):
 * its constructor is lost and it doesn't compile against the screen's current members; left out of the build.
 * Moved here verbatim.
 */
object ScrollListenerLibraryCopies {
    fun scrollListenerOnLoadMore7(kind: Int, fragment: androidx.fragment.app.Fragment) {
        when (kind) {
            7 -> {
                val catalogFragment = fragment as CatalogFragment
                // The paging screen is chosen by the current span count.
                val screen = catalogFragment.viewModel.getScreen((catalogFragment.spanCountLazy.value as Number).toInt())
                if (screen.hasMore.value) {
                    screen.loadNext(true)
                }
            }
        }
    }
}
