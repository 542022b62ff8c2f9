package app.reader.adapter2

import app.notifications.ReaderCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects until the flow completes, forwarding each value to ReaderCollector with mode 18.
 */
internal suspend fun pageCollectCoroutine(
    scope: CoroutineScope,
    callback: kotlin.jvm.internal.v_2,
    binding: Flow<*>,
    itemsHolder: ReaderPagerFragment
) {
    binding.collect(ReaderCollector(scope, callback, itemsHolder, 18))
}
