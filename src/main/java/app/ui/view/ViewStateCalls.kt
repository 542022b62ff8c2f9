package app.ui.view

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.view.ViewFinder

/**
 * Binds this view's selected state to [state] for as long as [owner] lives (the end page's like
 * card and its request flag, as the pinned comment's toggle is bound); no owner, no binding.
 */
fun View.attachVisibility(state: LiveData<Boolean>, owner: LifecycleOwner?) {
    ViewFinder.bindState(this, state, owner ?: return)
}
