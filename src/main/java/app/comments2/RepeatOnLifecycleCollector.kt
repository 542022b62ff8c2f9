package app.comments2

import androidx.lifecycle.LifecycleOwner
import app.debounce.CommentsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.repeatOnLifecycle
import app.storage.ui.ScreenCollector

suspend fun repeatOnLifecycleCollector(owner: LifecycleOwner, flow: Flow<*>, action: Any) {
    owner.repeatOnLifecycle(LifecycleState.CREATED) {
        // flow must actually be a StateFlow; any other Flow fails with ClassCastException
        // here.
        val collector = ScreenCollector(this, action, 15)
        (flow as StateFlow<*>).collect(collector)
    }
}
