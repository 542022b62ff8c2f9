/*
 * Supplies values for BookmarkFragment, chosen by kind. Kind 0 returns a context, wrapped in the
 * source type's theme unless the source is native. Kind 1 hides the menu button's foreground and
 * returns Unit. Any other kind returns a new 170 ms fast-out-slow-in ValueAnimator that drives a
 * ReaderAnimationUpdateListener.
 */
package app.comments2

import android.animation.ValueAnimator
import android.view.ContextThemeWrapper
import api.SourceResolver
import app.ui.media.ReaderAnimationUpdateListener
import com.google.android.material.animation.AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR

class ReaderSupplier(
  private val fragment: BookmarkFragment,
  private val kind: Int
) : () -> Any {
  override fun invoke(): Any {
    val binding = fragment
    return when (kind) {
      0 -> {
        if (binding.viewModel.isNativeSource()) binding.requireContext()
        else {
          val ctx = binding.requireContext()
          val type = SourceResolver.findSourceType(binding.viewModel.media.source)
          val attr = type.themeFor(binding.requireActivity())
          ContextThemeWrapper(ctx, attr)
        }
      }
      1 -> {
        // The null-safe chain skips the call when the view binding is gone.
        binding.binding?.menuButton?.foreground?.alpha = 0
        Unit
      }
      else -> {
        val anim = ValueAnimator()
        anim.interpolator = FAST_OUT_SLOW_IN_INTERPOLATOR
        anim.duration = 170L
        anim.addUpdateListener(ReaderAnimationUpdateListener(8, binding))
        anim
      }
    }
  }
}
