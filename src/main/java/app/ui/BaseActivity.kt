/*
 * Abstract base Activity that owns its own LifecycleRegistry and exposes it as the lifecycle, and
 * routes key events through androidx KeyEventDispatcher. Listeners that intercept before the view
 * hierarchy get the first chance at each event. In onCreate, ReportFragment drives the registry
 * from platform callbacks. onSaveInstanceState moves the registry to CREATED before the superclass
 * saves state.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment

abstract class BaseActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {

    @JvmField
    val dispatcher: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * Returns the same registry instance as the dispatcher field, so observers on either see one
     * state.
     */
    override val lifecycle: Lifecycle
        get() = dispatcher

    /**
     * KeyEventDispatcher calls this as its fallback; it goes straight to Activity's dispatch to
     * avoid re-entering the override below.
     */
    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        // If the pre-hierarchy dispatch returns true, the event is consumed and goes no further.
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
            true
        } else {
            KeyEventDispatcher.dispatchKeyEvent(
                this,
                decorView,
                this,
                event
            )
        }
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
            true
        } else {
            super.dispatchKeyShortcutEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReportFragment.injectIfNeededIn(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Set before super so observers are moved down to CREATED before state is saved.
        dispatcher.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }
}
