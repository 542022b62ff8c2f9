/*
 * Runs a LifecycleEventAdapter's reaction to a lifecycle event according to its kind. Each
 * extension handles one kind and does nothing for the others. The kind, target and extra fields
 * say what to run; source and event are the lifecycle owner and the event received.
 */
package app.lifecycle

import android.os.Handler
import android.widget.FrameLayout
import androidx.appcompat.widget.t_2
import java.lang.Runnable as PostedTask
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle as ObservedLifecycle
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycling

// Library-internal copies: LifecycleEventAdapter branches whose kind no app code constructs (moved verbatim,
// left out of the build).

fun LifecycleEventAdapter.lifecycleEventAdapterKind0() {
    when (kind) {
            0 -> {
                val adapter = extra as StatePagerAdapter
                // The fragment is placed only while the fragment manager's state is not saved.
                // Otherwise the observer stays registered and waits for a later event.
                if (!adapter.fragmentManager.isStateSaved()) {
                    // The observer is removed before the fragment is placed, so this adapter acts
                    // at most once.
                    source.lifecycle.removeObserver(this)
                    val holder = target as FrameViewHolder
                    // A detached item view gets no fragment, and the observer is already removed
                    // by then.
                    if ((holder.itemView as FrameLayout).isAttachedToWindow) {
                        adapter.placeFragment(holder)
                    }
                }
            }
            else -> {}
    }
}

fun LifecycleEventAdapter.lifecycleEventAdapterKind1() {
    when (kind) {
            1 -> {
                if (event == LifecycleEvent.ON_DESTROY) {
                    (target as Handler).removeCallbacks(extra as PostedTask)
                    source.lifecycle.removeObserver(this)
                }
            }
            else -> {}
    }
}

fun LifecycleEventAdapter.lifecycleEventAdapterKind2() {
    when (kind) {
            2 -> {
                val observer = target as DefaultLifecycleObserver
                when (event) {
                    LifecycleEvent.ON_CREATE -> observer.onCreate(source)
                    LifecycleEvent.ON_START -> observer.onStart(source)
                    LifecycleEvent.ON_RESUME -> observer.onResume(source)
                    LifecycleEvent.ON_PAUSE -> observer.onPause(source)
                    LifecycleEvent.ON_STOP -> observer.onStop(source)
                    LifecycleEvent.ON_DESTROY -> observer.onDestroy(source)
                    // ON_ANY only matches every event when observing and is never dispatched
                    // itself, so it is rejected here.
                    LifecycleEvent.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
                    else -> {}
                }
                (extra as LifecycleEventObserver?)?.onStateChanged(source, event)
            }
            else -> {}
    }
}

fun LifecycleEventAdapter.lifecycleEventAdapterKind3() {
    when (kind) {
            3 -> {
                // The observer removes itself first, so this reaction runs only once.
                if (event == LifecycleEvent.ON_START) {
                    (target as ObservedLifecycle).removeObserver(this)
                    (extra as t_2).g()
                }
            }
            else -> {}
    }
}


private class LifecycleEventAdapterLibraryMembersCtors {
    /**
     * Kind 0 keeps the pager adapter in extra and the view holder in target, which is where
     * lifecycleEventAdapterKind0 reads them back.
     */
    constructor(adapter: StatePagerAdapter, holder: FrameViewHolder) {
        kind = 0
        extra = adapter
        target = holder
    }

}
