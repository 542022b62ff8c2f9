/*
 * Collects the flow in the caller's scope through a kind 0 ReaderStateEmitter, which sets bottom
 * bar visibility; the shared lastValue holder lets the emitter skip a value equal to the previous
 * one.
 */
package app.reader5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ReaderBottomBarCollectBlock(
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
                kind = 0
            )
        )
    }
}
