package app.reader3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import databinding.progressView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Shows or hides the reading progress view as the progress preference changes. */
class StylePreferenceCollector(
    val owner: LifecycleOwner,
    val flow: Flow<Boolean>,
    val fragment: BookReaderFragment,
) : suspend (CoroutineScope) -> Unit {

    /** The fragment's call form, with the unused continuation slot of the launch block. */
    constructor(owner: LifecycleOwner, flow: Flow<Boolean>, completion: Any?, fragment: BookReaderFragment) :
        this(owner, flow, fragment)

    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect { shown ->
                if (fragment.hasBinding()) {
                    fragment.binding.progressView.visibility = if (shown) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
