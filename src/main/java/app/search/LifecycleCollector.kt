/*
 * Runs collection of the search state flow while the owner is at least CREATED, cancelling it
 * below that state and starting it again on return.
 */
package app.search

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleOwner.collectLifecycle(
    flow: MutableStateFlow<*>,
    owner: SearchFragment
) {
    // Suspends the caller until the lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectSearch(flow, owner)
    }
}
