/*
 * Collects the user flow into ProfileFragment whenever the owner is at least CREATED and restarts
 * collection after each drop below that state. Because repeatOnLifecycle suspends until the owner
 * is destroyed, run does not return earlier.
 */
package fragment

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.model.user.LibUserExtended

internal class LifecycleUserCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<LibUserExtended?>,
    private val fragment: ProfileFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            UserCollectorCoroutine(flow, fragment).run(this)
        }
    }
}
