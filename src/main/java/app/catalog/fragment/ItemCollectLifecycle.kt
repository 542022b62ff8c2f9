package app.catalog.fragment

import androidx.lifecycle.LifecycleOwner

import androidx.lifecycle.Lifecycle

import androidx.lifecycle.repeatOnLifecycle

import kotlin.jvm.internal.v_2

import kotlinx.coroutines.flow.Flow

/**
 * Collection starts when the lifecycle reaches CREATED and is cancelled when it drops below.
 */
suspend inline fun Flow<Any?>.itemCollectLifecycle(
    lifecycleOwner: LifecycleOwner,
    filter: v_2,
    owner: CatalogFragment
) = lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
    itemCollectSuspend(
        scope = this,
        filter = filter,
        owner = owner,
    )
}
