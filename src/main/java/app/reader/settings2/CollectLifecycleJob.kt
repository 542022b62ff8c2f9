/*
 * Runs the settings observation only while the lifecycle is at least CREATED: repeatOnLifecycle
 * starts a fresh ObserveSettingsJob each time that state is reached, cancels it when the lifecycle
 * drops below, and suspends until destruction.
 */
package app.reader.settings2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

class CollectLifecycleJob(private val fragment: LifecycleOwner, private val source: Flow<Any?>, private val ref: Ref.ObjectRef<Any?>, private val owner: ReaderSettingsFragment) {
    suspend fun collectWhileCreated() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            with(ObserveSettingsJob(source, ref, owner)) {
                observe()
            }
        }
    }
}
