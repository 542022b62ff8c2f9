/*
 * Collects an Int state flow while the activity is at least CREATED, passing each value to a
 * ScreenCollector built from the collecting scope, the view holder and 18.
 */
package app.click

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.repeatOnLifecycle
import app.storage.ui.ScreenCollector
import ru.zenvavo.ui.preview.image.ImageViewerActivity

/**
 * A class that implements the lambda block
 */
class ImageViewerCollector(
    private val activity: ImageViewerActivity,
    private val flow: MutableStateFlow<Int>,
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
) {

    suspend fun collect() {
        // The block is cancelled when the lifecycle drops below CREATED and restarted when it
        // reaches it again; the call suspends until the activity is destroyed.
        activity.repeatOnLifecycle(LifecycleState.CREATED) {
            flow.collect(ScreenCollector(this, binding, 18))
        }
    }
}
