/*
 * Collects lists in the calling scope through a kind-1 ValueCollector, which passes each list and
 * storeOwnerLazy to adapter.submitItems.
 */
package app.catalog.fragment

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow

suspend inline fun CoroutineScope.listCollectSuspend(
    flow: Flow<List<Any>>,
    owner: CatalogFragment
) =
    flow.collect(
        collector = ValueCollector<List<Any>>(
            scope = this,
            owner = owner,
            kind = 1
        )
    )
