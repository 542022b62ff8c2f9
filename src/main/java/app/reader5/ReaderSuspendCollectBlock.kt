/*
 * Collects the flow in the caller's scope into a UiEventCollector of kind 7 targeting the
 * activity; unlike the other collect blocks it keeps no last value.
 */
package app.reader5

import kotlinx.coroutines.flow.Flow
import app.session.UiEventCollector
import kotlinx.coroutines.CoroutineScope
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ReaderSuspendCollectBlock(
    private val flow: Flow<*>,
    private val activity: MangaReaderActivity
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(
            UiEventCollector(
                scope = scope,
                target = activity,
                kind = 7
            )
        )
    }
}
