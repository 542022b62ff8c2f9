/*
 * Listens for an animation to end; if enabled, it then sets the pager's bottom padding to
 * bottomPadding and keeps the other three sides, while start and repeat do nothing.
 */
package app.coroutines

import android.view.animation.Animation
import app.ui.binding.ViewPagerBinding as PagerLayoutBinding

class PagerPaddingAnimationListener(
  val enabled: Boolean,
  val pagerHolder: PagerLayoutBinding,
  val bottomPadding: Float,
) : Animation.AnimationListener {

  override fun onAnimationEnd(animation: Animation?) {
    if (enabled) {
      val viewPager = pagerHolder.viewPager
      // toInt truncates, so a bottomPadding of 12.9f becomes 12.
      viewPager.setPadding(
          viewPager.paddingLeft,
          viewPager.paddingTop,
          viewPager.paddingRight,
          bottomPadding.toInt(),
      )
    }
  }

  override fun onAnimationRepeat(animation: Animation?) {}

  override fun onAnimationStart(animation: Animation?) {}
}
