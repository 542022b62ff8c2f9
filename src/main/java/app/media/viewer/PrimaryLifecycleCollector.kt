/*
 * While observer is at least CREATED, collects the flow into an ImageListCollector in mode 0, so
 * each emitted list goes to primaryAdapter.
 */
package app.media.viewer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.ui.preview.image.ImageViewerActivity

suspend fun collectPrimaryLifecycle(
	observer: ImageViewerActivity,
	flow: StateFlow<List<*>>,
	activity: ImageViewerActivity,
) = observer.repeatOnLifecycle(Lifecycle.State.CREATED) {
	flow.collect(ImageListCollector(this, activity, 0))
}
