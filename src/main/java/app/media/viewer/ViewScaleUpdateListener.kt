/*
 * Each animation frame applies the layout's current dismissProgress to the background alpha and
 * passes it to the transition listener for imageView, leaving parent touch interception alone.
 */
package app.media.viewer

import android.animation.ValueAnimator
import android.widget.ImageView
import ru.zenvavo.ui.preview.image.ImageViewerLayout

class ViewScaleUpdateListener(
	private val layout: ImageViewerLayout,
	private val imageView: ImageView,
	private val switchProgressVisible: Int,
) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(animation: ValueAnimator) {
		val t = layout.dismissProgress
		layout.applyBackgroundAlpha(t)
		layout.onViewTranslateListener?.setTransitionProgress(imageView, t)
	}
}
