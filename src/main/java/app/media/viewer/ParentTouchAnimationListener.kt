/*
 * On each animation frame, lets the parent intercept touches again and applies the layout's
 * current dismissProgress to the background alpha and the transition listener.
 */
package app.media.viewer

import android.animation.ValueAnimator
import android.widget.ImageView
import ru.zenvavo.ui.preview.image.ImageViewerLayout

class ParentTouchAnimationListener(
	private val targetView: ImageView,
	private val layout: ImageViewerLayout,
	private val imageView: ImageView,
) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(animation: ValueAnimator) {
		targetView.parent?.requestDisallowInterceptTouchEvent(false)
		// Progress comes from the layout, not from the animator's value.
		val t = layout.dismissProgress
		layout.applyBackgroundAlpha(t)
		layout.onViewTranslateListener?.setTransitionProgress(imageView, t)
	}
}
