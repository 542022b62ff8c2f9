/*
 * Collects the downloads state flow for the owner while the lifecycle is at least CREATED,
 * restarting collection after each recreation.
 */
package app.download4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun lifecycleStart(fragment: LifecycleOwner, flow: MutableStateFlow<*>, owner: LibrarySearchFragment): Unit =
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) { collectDownloads(flow, owner) }
