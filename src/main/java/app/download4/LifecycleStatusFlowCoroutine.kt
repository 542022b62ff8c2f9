package app.download4

import Y6.r_2
import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Status collection runs only while the lifecycle is at least CREATED and is restarted each time.
 */
suspend fun lifecycleStatusFlow(fragment: g0_2, flow: r_2<*>, owner: LibrarySearchFragment): Unit =
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) { collectStatusFlow(flow, owner) }
