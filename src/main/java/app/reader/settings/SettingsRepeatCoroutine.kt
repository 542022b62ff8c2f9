/*
 * Restarts the settings flow collection each time the owner reaches CREATED and cancels it when
 * the lifecycle drops below that state; invoke suspends until the lifecycle is destroyed.
 */
package app.reader.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class SettingsRepeatCoroutine(
    private val owner: LifecycleOwner,
    private val state: SharedFlow<*>,
    private val fragment: ReaderSettingsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            SettingsLaunchCoroutine(state, fragment).run(this)
        }
    }
}
