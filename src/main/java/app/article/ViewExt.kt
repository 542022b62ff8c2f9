package app.article

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.view.bindLoadingAlpha
import util.thread.DimensionUtils

/** View helpers of the help screens. */
internal object ViewExt {
    /** A vote button is disabled and drawn at [alpha] while its vote is being sent. */
    fun setVoteState(view: View, loading: LiveData<Boolean>, owner: LifecycleOwner, alpha: Float) {
        view.bindLoadingAlpha(loading, owner, alpha)
    }
}

/** This many dp in pixels. */
internal fun Int.dpToPx(): Int = DimensionUtils.dpToPx(this)

/** This many dp in pixels. */
internal fun Float.dpToPx(): Float = DimensionUtils.dpToPx(this)
