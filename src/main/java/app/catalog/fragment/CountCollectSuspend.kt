/*
 * Collects counts in the calling scope through a kind-0 ValueCollector, so each emission resets
 * the fragment's scroll listener.
 */
package app.catalog.fragment

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow

suspend inline fun CoroutineScope.countCollectSuspend(
    flow: Flow<Int>,
    owner: CatalogFragment
) =
    flow.collect(
        collector = ValueCollector<Int>(
            scope = this,
            owner = owner,
            kind = 0
        )
    )
