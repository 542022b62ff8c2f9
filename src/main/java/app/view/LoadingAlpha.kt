package app.view

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * While [loading] is true the view is disabled and drawn at [alpha]; afterwards it is enabled and
 * fully opaque again.
 */
fun View.bindLoadingAlpha(loading: LiveData<Boolean>, owner: LifecycleOwner, alpha: Float) {
    loading.observe(owner) { isLoading ->
        isEnabled = isLoading != true
        this.alpha = if (isLoading == true) alpha else 1f
    }
}
