/*
 * Snaps the RecyclerView to the item at adapter position containerWidth. The snap helper's
 * distance to that item gives an x offset, which is scrolled either smoothly or at once. It does
 * nothing after the activity is destroyed or when no view is laid out at that position.
 */
package app.media.viewer

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReaderPagerBinding
import ru.zenvavo.ui.preview.image.ImageViewerActivity

class ScrollToPositionRunnable(
	view: RecyclerView,
	private val activity: ImageViewerActivity,
	private val layoutManager: LinearLayoutManager,
	private val containerWidth: Int,
	private val contentWidth: Boolean,
	private val contentHeight: Boolean,
	private val binding: ReaderPagerBinding,
) : Runnable {

	override fun run() {
		if (activity.isDestroyed) return
		layoutManager.findViewByPosition(containerWidth)?.let { child ->
			val snapOffset = activity.snapHelper!!.calculateDistanceToFinalSnap(layoutManager, child)!![0]
			// pendingLoad is set before the scroll begins.
			if (contentWidth) activity.pendingLoad = true
			binding.recyclerView.apply {
				// contentHeight selects a 200 ms smooth scroll instead of an immediate scrollBy. Both use
				// only the x offset.
				if (contentHeight) {
					smoothScrollBy(snapOffset, 0, null, 200)
				} else {
					scrollBy(snapOffset, 0)
				}
			}
		}
	}
}
