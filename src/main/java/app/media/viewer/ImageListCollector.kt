/*
 * Receives each list emitted by the flow and submits it to one of the activity's two adapters,
 * chosen by switchProgressVisible. Mode 0 prepares the image list and fills primaryAdapter; any
 * other mode sets the strip's visibility and fills secondaryAdapter.
 */
package app.media.viewer

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.ui.preview.image.ImageViewerActivity

class ImageListCollector(
	scope: CoroutineScope,
	private val activity: ImageViewerActivity,
	private val switchProgressVisible: Int,
) : FlowCollector<List<*>> {

	override suspend fun emit(value: List<*>) {
		when (switchProgressVisible) {
			0 -> {
				activity.prepareImageList()
				// A null adapter throws here; SubmitListCallback gets the same mode, 0 or 1.
				activity.primaryAdapter!!.submitList(value, SubmitListCallback(activity, 0))
			}
			else -> {
				// Hidden when there is at most one item
				activity.binding.recyclerView.visibility =
					if (activity.viewModel.imageCount <= 1) View.GONE else View.VISIBLE
				activity.secondaryAdapter!!.submitList(value, SubmitListCallback(activity, 1))
			}
		}
	}
}
