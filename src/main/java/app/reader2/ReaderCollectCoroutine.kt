package app.reader2

import app.notifications.ReaderCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.reader.book.BookReaderActivity

// Collects the shared flow; never returns normally, only ends by cancellation.
suspend fun readerCollectCoroutine(scope: CoroutineScope, flow: SharedFlow<*>, holder: Ref.ObjectRef<Any?>, activity: BookReaderActivity) {
    // A fresh collector is built on each call. Only holder carries state across repeated runs.
    flow.collect(ReaderCollector(scope, holder, activity, 10))
}
