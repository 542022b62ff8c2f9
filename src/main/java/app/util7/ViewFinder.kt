package app.util7

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.view.bindLoadingAlpha

/** The review editor's view helper: binds a button to a busy flag for as long as the owner lives. */
object ViewFinder {
    /** The view is disabled and drawn at [alpha] while [busy] is true. */
    @JvmStatic
    fun bindRatio(view: View, busy: LiveData<Boolean>, owner: LifecycleOwner, alpha: Float) {
        view.bindLoadingAlpha(busy, owner, alpha)
    }
}
