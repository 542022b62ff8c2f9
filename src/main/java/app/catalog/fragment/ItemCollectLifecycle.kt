/*
 * Runs the item flow's collection while the lifecycle owner is at least CREATED, handing items to
 * a ReaderCollector built with the given filter holder.
 */
package app.catalog.fragment

import androidx.lifecycle.LifecycleOwner

import androidx.lifecycle.Lifecycle

import androidx.lifecycle.repeatOnLifecycle

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.Flow

suspend inline fun Flow<Any?>.itemCollectLifecycle(
    lifecycleOwner: LifecycleOwner,
    filter: Ref.ObjectRef<*>,
    owner: CatalogFragment
) = lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
    // The block's own scope is passed, which repeatOnLifecycle cancels when the lifecycle drops
    // below CREATED.
    itemCollectSuspend(
        scope = this,
        filter = filter,
        owner = owner,
    )
}
