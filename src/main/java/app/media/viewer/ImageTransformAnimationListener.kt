package app.media.viewer

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.preview.image.ImageViewerLayout

class ImageTransformAnimationListener(
	private val layout: ImageViewerLayout,
	private val offsetXTo: Float,
	private val offsetXFrom: Float,
	private val offsetYTo: Float,
	private val offsetYFrom: Float,
	private val offsetYFrom2: Float,
	private val offsetXTo2: Float,
	private val resultRef: Ref.ObjectRef<Pair<*, Boolean>?>,
) : ValueAnimator.AnimatorUpdateListener {

	/** The centring target as the layout holds it when the zoom starts (it does not change during the animation). */
	constructor(
		layout: ImageViewerLayout, offsetXTo: Float, offsetXFrom: Float, offsetYTo: Float, offsetYFrom: Float,
		offsetYFrom2: Float, offsetXTo2: Float, result: Pair<*, Boolean>?,
	) : this(layout, offsetXTo, offsetXFrom, offsetYTo, offsetYFrom, offsetYFrom2, offsetXTo2, Ref.ObjectRef<Pair<*, Boolean>?>().apply { element = result })

	override fun onAnimationUpdate(animation: ValueAnimator) {
		val t = animation.animatedValue as Float
		// Each value is linear in t: t 0 gives To and t 1 gives From. For example, To 1, From 3
		// and t 0.5 give 2.
		layout.zoomScale = (offsetXFrom - offsetXTo) * t + offsetXTo
		val x = (offsetYFrom - offsetYTo) * t + offsetYTo
		// This runs after zoomScale is set, so it sees the new scale.
		layout.updateBounds()
		layout.imageRect.offsetTo(x, (offsetXTo2 - offsetYFrom2) * t + offsetYFrom2)
		val result = resultRef.element
		// Without a result, or when it allows it, the bounds are restored unless the target is the fit scale
		if ((result == null || result.second) && offsetXFrom != layout.fitScale) {
			layout.restoreBounds()
		}
		// The matrix is applied last, after scale, position and any restore.
		layout.applyImageMatrix()
	}
}
