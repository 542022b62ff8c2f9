package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import app.state.EventDispatcher
import app.state.HostContext
import app.state.ThemeApplier
import app.state.ThemeConstants
import util.thread.DimensionUtils
import view.walk.KeyEventListener

abstract class BaseActivity : Activity(), HostContext, KeyEventListener {

    @JvmField
    val dispatcher: EventDispatcher = EventDispatcher(this)

    /**
     * Lets the shared dispatch helper reach the platform's own handling. Calling dispatchKeyEvent
     * here would re-enter the override below instead.
     */
    final override fun dispatchKeyEventDefault(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        // The decor view gets the event first. The activity-level path runs only when the decor
        // view does not consume it.
        return if (DimensionUtils.dispatchToDecorView(decorView, event)) {
            true
        } else {
            DimensionUtils.dispatchToActivity(
                this,
                decorView,
                this,
                event
            )
        }
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        // Shortcuts use the same decor-first order, then fall back straight to the platform
        // handler.
        return if (DimensionUtils.dispatchToDecorView(decorView, event)) {
            true
        } else {
            super.dispatchKeyShortcutEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the constant makes sure its class is initialised first.
        val themeCode = ThemeConstants.CODE
        ThemeApplier.apply(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Runs before the superclass call so the dispatcher's state is saved first.
        dispatcher.saveState()
        super.onSaveInstanceState(outState)
    }
}
