/*
 * Runs bottom bar collection while the activity is at least CREATED: repeatOnLifecycle starts a
 * fresh ReaderBottomBarCollectBlock each time that state is reached, cancels it below it, and
 * suspends until destroyed.
 */
package app.reader5

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ReaderCreatedBottomBarBlock(
    private val owner: MangaReaderActivity,
    private val flow: Flow<*>,
    private val lastValue: Ref.ObjectRef<Any?>,
    private val activity: MangaReaderActivity
) {

    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ReaderBottomBarCollectBlock(flow, lastValue, activity).invoke(this)
        }
    }
}
