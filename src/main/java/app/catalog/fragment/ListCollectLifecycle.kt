package app.catalog.fragment

import androidx.fragment.app.g0_2

import androidx.lifecycle.Lifecycle

import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

/**
 * Each return to CREATED starts a new collection, cancelled when the lifecycle drops below.
 */
suspend inline fun itemsCollectLifecycle(
    lifecycleOwner: g0_2,
    flow: Flow<List<Any>>,
    owner: CatalogFragment
) = lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
    listCollectSuspend(
        flow = flow,
        owner = owner,
    )
}
