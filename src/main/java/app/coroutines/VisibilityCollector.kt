/*
 * Receives values from two flows, with roleKey saying which one. Role 0 gets a page count: the
 * bottom bar is shown only for more than one page, it is animated when that changes, the pager's
 * bottom padding makes room for the bar, and then the navigation buttons are updated for the
 * current tab. Any other role gets an AuthorGroup-to-count map that is passed to updateBadges.
 */
package app.coroutines

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.animation.Interpolators
import app.coroutines.PagerPaddingAnimationListener as VisibilityAnimationListener
import kotlinx.coroutines.flow.FlowCollector

class VisibilityCollector(
    private val activity: NotificationsFragment,
    private val roleKey: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val fragment = activity
        when (roleKey) {
            0 -> {
                // The bottom bar is only shown when there is more than one page.
                val isVisible = (value as Number).toInt() > 1
                val binding = fragment.binding
                val bar = binding.bottomBar
                // The offset is the bar's height plus its bottom margin; a height of 56 with a
                // margin of 8 gives 64f. The bar slides down by this amount when hidden, and it
                // becomes the pager's bottom padding when the bar is shown.
                val barOffset = bar.layoutParams.height.toFloat() +
                    ((bar.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                val wasVisible = fragment.binding.bottomBar.visibility == View.VISIBLE
                val pager = binding.viewPager
                // Animations run only when visibility actually changes. An already-visible bar
                // just gets its padding reapplied.
                if (wasVisible != isVisible) {
                    bar.visibility = if (isVisible) View.VISIBLE else View.GONE
                    val interpolator = Interpolators.DEFAULT
                    bar.animate().setDuration(220L).setInterpolator(interpolator)
                        .translationY(if (isVisible) 0f else barOffset)
                    val animation = AnimationUtils.loadAnimation(
                        fragment.requireContext(),
                        if (isVisible) 2130772017 else 2130772021,
                    )
                    animation.interpolator = interpolator
                    // The listener receives the target state, the binding and the offset.
                    animation.setAnimationListener(VisibilityAnimationListener(isVisible, binding, barOffset))
                    bar.startAnimation(animation)
                } else if (isVisible) {
                    pager.setPadding(
                        pager.paddingLeft,
                        pager.paddingTop,
                        pager.paddingRight,
                        barOffset.toInt(),
                    )
                }

                // When the bar is hidden, the pager's bottom padding is cleared at once, whether
                // or not anything changed.
                if (!isVisible) {
                    pager.setPadding(
                        pager.paddingLeft,
                        pager.paddingTop,
                        pager.paddingRight,
                        0,
                    )
                }
                // getOrNull skips the button update when the current item has no matching tab.
                fragment.render.notificationTabs
                    .getOrNull(fragment.binding.viewPager.currentItem)
                    ?.let { fragment.updateNavigationButtons(it.pageNumber) }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val map = value as HashMap<AuthorGroup, Int>?
                if (map != null) {
                    fragment.updateBadges(map)
                }
            }
        }
    }
}
