package app.ui.view

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.view.bindLoadingAlpha

/** Binds a view's look to a busy state for as long as the owner lives. */
object ViewFinder {
    /** The view is disabled and drawn at [alpha] while [loading] is true (the profile editor's buttons). */
    @JvmStatic
    fun bindFade(view: View, loading: LiveData<Boolean>, owner: LifecycleOwner, alpha: Float) {
        view.bindLoadingAlpha(loading, owner, alpha)
    }
}
