/*
 * Runs UI event collection through ReaderSuspendCollectBlock only while the activity is at least
 * STARTED; it is cancelled on stop and restarted on start, with no last value carried over.
 */
package app.reader5

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ReaderStartedLifecycleBlock(
    private val owner: MangaReaderActivity,
    private val flow: Flow<*>,
    private val activity: MangaReaderActivity
) {

    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ReaderSuspendCollectBlock(flow, activity).invoke(this)
        }
    }
}
