package app.catalog.fragment

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.FlowCollector

// kind 0: each emitted count resets the scroll listener; otherwise the emitted list goes to the adapter.
class ValueCollector<T>(
    scope: CoroutineScope,
    private val owner: CatalogFragment,
    private val kind: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Other kinds cast the value to List and throw if the adapter is null.
        when (kind) {
            // The count itself is ignored; a null listener skips the reset.
            0 -> owner.scrollListener?.reset()
            else -> owner.adapter!!.submitItems(value as List<*>, owner.storeOwnerLazy)
        }
    }
}
