package app.reader5

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ReaderLifecycleJob(
    private val activity: MangaReaderActivity,
    private val settings: Flow<*>,
    private val stateRef: Ref.ObjectRef<Any?>,
    private val hostActivity: MangaReaderActivity,
) {
    suspend fun run() {
        // Restarts the collection each time the activity reaches CREATED and cancels it when it drops
        // below; suspends until destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ReaderCommentsCollectBlock(settings, stateRef, hostActivity).invoke(this)
        }
    }
}
