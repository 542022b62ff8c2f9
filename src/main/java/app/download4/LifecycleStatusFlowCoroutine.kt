/*
 * Collects the status flow for the owner while the lifecycle is at least CREATED, restarting it
 * after each recreation.
 */
package app.download4

import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun lifecycleStatusFlow(fragment: LifecycleOwner, flow: Flow<*>, owner: LibrarySearchFragment): Unit =
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) { collectStatusFlow(flow, owner) }
