package app.comments2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref

suspend fun LifecycleCollector2(
    owner: LifecycleOwner,
    flow: X6.L,
    fragment: BookmarkFragment,
    state: Ref.BooleanRef) {
    // Collection restarts whenever the owner re-enters CREATED, while state persists across
    // restarts.
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) { ChangeTrackingCollector(flow, fragment, state) }
}
