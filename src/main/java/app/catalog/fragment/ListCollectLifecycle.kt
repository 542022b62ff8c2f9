/*
 * Restarts collection of the list flow each time the owner reaches CREATED, so each emitted list
 * reaches the fragment's adapter.
 */
package app.catalog.fragment

import androidx.lifecycle.LifecycleOwner

import androidx.lifecycle.Lifecycle

import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the owner's lifecycle is destroyed.
 */
suspend inline fun itemsCollectLifecycle(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<List<Any>>,
    owner: CatalogFragment
) = lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
    listCollectSuspend(
        flow = flow,
        owner = owner,
    )
}
