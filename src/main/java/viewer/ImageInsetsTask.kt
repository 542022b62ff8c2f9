package viewer

import androidx.core.view.updatePadding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.ui.preview.image.ImageViewerActivity

/**
 * Keeps an image viewer page clear of the system bars: collects the viewer's bottom inset
 * ([insetsBottomFlow], in px) and pads the page's root by it, for as long as [activity]'s scope runs.
 * [completion] is unused (the launch passes null).
 */
class ImageInsetsTask(
    private val activity: ImageViewerActivity,
    private val insetsBottomFlow: StateFlow<*>,
    private val completion: Any?,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        insetsBottomFlow.collect { bottom ->
            holder.binding.root.updatePadding(bottom = bottom as Int)
        }
    }
}
