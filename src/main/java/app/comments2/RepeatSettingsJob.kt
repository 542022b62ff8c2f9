package app.comments2

import androidx.lifecycle.LifecycleOwner
import app.details.ChapterFilter
import kotlinx.coroutines.flow.StateFlow

/**
 * Draws the bookmark button of [state]'s bookmark from the user's folders ([flow]) while [lifecycleOwner]
 * is at least created, again on each change of the folders.
 */
class RepeatSettingsJob(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: StateFlow<*>,
    private val state: ChapterFilter,
    private val owner: BookmarkFragment
) {

    suspend operator fun invoke() {
        repeatOnLifecycleTransformCollector(lifecycleOwner, flow, state, owner)
    }
}
