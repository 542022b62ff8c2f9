package app.view

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Binds a view's look to a boolean state for as long as the owner lives.
 */
object ViewFinder {
    /** The view is selected (and checked, when it can be) while [state] is true. */
    @JvmStatic
    fun bindState(view: View, state: LiveData<Boolean>, owner: LifecycleOwner) {
        state.observe(owner) { value ->
            val on = value == true
            view.isSelected = on
            (view as? Checkable)?.isChecked = on
        }
    }

    /** The view is drawn at [alpha] while [state] is true, and opaque otherwise. */
    @JvmStatic
    fun setAlpha(view: View, state: LiveData<Boolean>, owner: LifecycleOwner, alpha: Float) {
        state.observe(owner) { value ->
            view.alpha = if (value == true) alpha else 1f
        }
    }
}
