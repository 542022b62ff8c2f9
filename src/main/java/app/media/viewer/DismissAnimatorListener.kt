/*
 * Tracks a dismiss animation on an ImageViewerLayout. isDismissing is cleared on cancel and on
 * end, and on end the ImageViewerActivity behind the layout's onViewTranslateListener is finished.
 * The two when branches differ only in onAnimationStart.
 */
package app.media.viewer

import android.animation.Animator
import android.widget.ImageView
import app.ui.menu.CallbackDispatcher
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import ru.zenvavo.ui.preview.image.ImageViewerLayout

class DismissAnimatorListener(
	private val layout: ImageViewerLayout,
	view: ImageView,
	private val switchProgressVisible: Int,
) : Animator.AnimatorListener {

	override fun onAnimationCancel(animator: Animator) {
		when (switchProgressVisible) {
			0 -> layout.isDismissing = false
			else -> layout.isDismissing = false
		}
	}

	override fun onAnimationEnd(animator: Animator) {
		when (switchProgressVisible) {
			0 -> {
				layout.isDismissing = false
				// The listener is cast to CallbackDispatcher and its target to
				// ImageViewerActivity; other types throw ClassCastException, and a null listener
				// skips finish.
				layout.onViewTranslateListener?.let {
					((it as CallbackDispatcher).target as ImageViewerActivity).finish()
				}
			}

			else -> {
				layout.isDismissing = false
				layout.onViewTranslateListener?.let {
					((it as CallbackDispatcher).target as ImageViewerActivity).finish()
				}
			}
		}
	}

	override fun onAnimationRepeat(animator: Animator) {
		when (switchProgressVisible) {
			0 -> Unit
			else -> Unit
		}
	}

	override fun onAnimationStart(animator: Animator) {
		// Mode 0 leaves the flag as it is at start, so in that mode only cancel and end change it
		// here.
		when (switchProgressVisible) {
			0 -> Unit
			else -> layout.isDismissing = true
		}
	}
}
