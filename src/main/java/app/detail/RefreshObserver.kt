/*
 * Reacts to observed values for the reviews screen. Kind 2 expects a Boolean and turns off the
 * pull-to-refresh spinner once the value is false; a non-Boolean value throws on the cast. Every
 * other kind reloads the reviews.
 */
package app.detail

import app.ui.binding.ToolbarListWithButtonsBinding

class RefreshObserver(
    @JvmField val fragment: ReviewsFragment,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        val reviewsFragment = fragment
        when (kind) {
            0 -> reviewsFragment.reloadReviews()
            1 -> reviewsFragment.reloadReviews()
            2 -> {
                val refreshing = obj as Boolean
                if (!refreshing) {
                    (reviewsFragment.binding!! as ToolbarListWithButtonsBinding).refreshLayout.setRefreshing(false)
                }
            }
            else -> reviewsFragment.reloadReviews()
        }
    }
}
