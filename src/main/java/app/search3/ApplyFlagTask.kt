/*
 * Suspending extension that hands the reset flag straight to fetchPage.
 */
package app.search3

internal suspend fun SearchViewModel<*>.applyFlag(reset: Boolean) {
    fetchPage(reset)
}
