/*
 * Fades the toolbar background in and out as the app bar collapses, using the fragment's shared
 * animator. Past 24% of the scroll range the background animates to fully opaque, below it to
 * transparent. coveredFlag keeps the last side, so crossing the line cancels any fade in progress.
 */
package app.comments2

import app.ui.binding.ReaderBinding
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.internal.Ref

class AppBarOffsetListener(
  private val binding: ReaderBinding,
  private val coveredFlag: Ref.BooleanRef,
  private val fragment: BookmarkFragment
) : AppBarLayout.OnOffsetChangedListener {
  override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
    // Example: with a scroll range of 400 px the threshold is 96, so an offset of -100 counts as
    // covered and -90 does not.
    val safeOffset = binding.appBar.totalScrollRange * 0.24f
    val bars = Math.abs(offset) > safeOffset
    if (bars != coveredFlag.element) {
      coveredFlag.element = bars
      fragment.animator.cancel()
    }
    // While a fade runs, later offset callbacks leave it alone; only a crossing, which cancels
    // above, lets a new fade start at once.
    if (!fragment.animator.isRunning) {
      val provider = binding.toolbar
      val alpha = provider.background
      if (alpha.alpha != 255 && bars) {
        fragment.animator.cancel()
        fragment.animator.setIntValues(provider.background.alpha, 255)
        fragment.animator.start()
      } else if (provider.background.alpha != 0 && !bars) {
        fragment.animator.cancel()
        fragment.animator.setIntValues(provider.background.alpha, 0)
        fragment.animator.start()
      }
    }
  }
}
