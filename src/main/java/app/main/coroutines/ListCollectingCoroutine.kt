package app.main.coroutines

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Collects [upstream] with a [FilterStateCollector] of kind 2; this collection never completes.
 */
class ListCollectingCoroutine(
    private val upstream: MutableStateFlow<Any>,
    private val owner: ContentFilterFragment,
) {
    suspend operator fun invoke(item: CoroutineScope) {
        // Each emitted list replaces the chip adapter's contents through submitList.
        upstream.collect(FilterStateCollector(item, owner, 2))
    }
}
