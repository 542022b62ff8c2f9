/*
 * Ties collection of the shared flow to the owner's lifecycle. Collection starts once the
 * lifecycle reaches CREATED and is cancelled when it falls below that state.
 */
package app.reader2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.reader.book.BookReaderActivity

suspend fun readerLifecycleCoroutine(owner: BookReaderActivity, flow: SharedFlow<*>, holder: Ref.ObjectRef<Any?>, activity: BookReaderActivity) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        readerCollectCoroutine(this, flow, holder, activity)
    }
}
