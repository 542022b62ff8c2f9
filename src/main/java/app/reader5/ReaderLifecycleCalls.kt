package app.reader5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

/**
 * Follows the network state [settings] in the reader: each new value (not equal to the one in
 * [lastValue]) updates the comments button and the bookmark sync (ReaderStateEmitter's network kind).
 */
suspend fun CoroutineScope.bulkRead(settings: Flow<*>, lastValue: Ref.ObjectRef<Any?>, activity: MangaReaderActivity) {
    settings.collect(ReaderStateEmitter(this, lastValue, activity, 2))
}
