/*
 * Collects the flow in the caller's scope through a kind 2 ReaderStateEmitter, which handles the
 * comments button and network info; the shared lastValue holder lets it skip a repeated value.
 */
package app.reader5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ReaderCommentsCollectBlock(
    private val flow: Flow<*>,
    private val lastValue: Ref.ObjectRef<Any?>,
    private val activity: MangaReaderActivity
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(
            ReaderStateEmitter(
                scope = scope,
                lastValue = lastValue,
                activity = activity,
                kind = 2
            )
        )
    }
}
