/*
 * Restarts collection of a count flow each time the owner reaches CREATED; each emitted count
 * resets the scroll listener, or does nothing while it is null.
 */
package app.catalog.fragment

import androidx.lifecycle.LifecycleOwner

import androidx.lifecycle.Lifecycle

import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the owner's lifecycle is destroyed.
 */
suspend inline fun countCollectLifecycle(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<Int>,
    owner: CatalogFragment
) = lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
    countCollectSuspend(
        flow = flow,
        owner = owner,
    )
}
