/*
 * Adapts different observer shapes to LifecycleEventObserver, keeping the original observer in
 * target and a second observer in extra. Kind 2 forwards each event to the matching
 * DefaultLifecycleObserver method, then to the optional extra observer; every other kind forwards
 * straight to extra, which must then be a non-null LifecycleEventObserver.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycling

/**
 * Lifecycle observer whose reaction to events is selected by [kind].
 */
class LifecycleEventAdapter : LifecycleEventObserver {

    @JvmField
    val target: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val kind: Int

    /**
     * Kind 4 keeps the raw observer in target but dispatches only through the adapted form stored
     * in extra.
     */
    constructor(observer: LifecycleObserver) {
        kind = 4
        target = observer
        // The lifecycle library adapts the observer (its annotated or generated callbacks) once.
        extra = Lifecycling.lifecycleEventObserver(observer)
    }

    constructor(defaultLifecycleObserver: DefaultLifecycleObserver, observer: LifecycleEventObserver?) {
        kind = 2
        target = defaultLifecycleObserver
        extra = observer
    }

    /**
     * A caller passing any kind other than 2 must supply a LifecycleEventObserver as extra, or
     * onStateChanged fails on the cast.
     */
    constructor(delegate: Any?, kind: Int, extra: Any?) {
        this.kind = kind
        this.target = delegate
        this.extra = extra
    }

    override fun onStateChanged(source: LifecycleOwner, event: LifecycleEvent) {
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
                    // ON_ANY has no DefaultLifecycleObserver callback, but it still reaches the
                    // extra observer below.
                    LifecycleEvent.ON_ANY -> Unit
                }
                (extra as LifecycleEventObserver?)?.onStateChanged(source, event)
            }
            else -> {
                (extra as LifecycleEventObserver).onStateChanged(source, event)
            }
        }
    }
}
