package app.ui.state

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Disables this view (dimmed to [disabledAlpha]) while [state] is true, enables it otherwise. */
fun View.bindEnabledState(state: LiveData<Boolean>, owner: LifecycleOwner, disabledAlpha: Float = 0.5f) {
    state.observe(owner) { busy ->
        isEnabled = !busy
        alpha = if (busy) disabledAlpha else 1f
    }
}
