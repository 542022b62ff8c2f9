package app.comments2

import androidx.lifecycle.LifecycleOwner
import app.debounce.CommentsViewModel
import app.debounce.Flow
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.repeatOnLifecycle
import app.storage.ui.ScreenCollector

suspend fun repeatOnLifecycleCollector(owner: LifecycleOwner, flow: Flow, action: CollectAction) {
    owner.repeatOnLifecycle(LifecycleState.CREATED) {
        // flow must actually be a CommentsViewModel; any other Flow fails with ClassCastException
        // here.
        val collector = ScreenCollector(this, action, 15)
        (flow as CommentsViewModel).collect(collector)
    }
}
