package app.article

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/** Hands every value of [flow] to [action] while the owner is at least started. */
internal suspend fun <T> LifecycleOwner.repeatOnStarted(flow: Flow<T>, action: (T) -> Unit) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { action(it) }
    }
}
