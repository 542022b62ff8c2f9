/*
 * Suspends while the given flow is collected into a ReaderCollector built from the scope, callback
 * reference and fragment, until the flow completes or the coroutine is cancelled.
 */
package app.reader.adapter2

import app.notifications.ReaderCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun pageCollectCoroutine(
    scope: CoroutineScope,
    callback: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    binding: Flow<*>,
    itemsHolder: ReaderPagerFragment
) {
    binding.collect(ReaderCollector(scope, callback, itemsHolder, 18))
}
