/*
 * Ends a loading state when a view animation finishes. It casts the target to a LoadingHolder and
 * tears down its loading view and drawable animator. It then reports the change through the
 * holder's onHidden callback.
 */
package app.ui.animation

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.reader3.DimmingFrameLayout
import app.holder.LoadingHolder

class RefreshAnimationListener(
    val mode: Int,
    val target: Any
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    /**
     * Hides a LoadingHolder's loading view (modes 0 and 1, SwipeRefreshLayout's own start and reset
     * listeners, are in RefreshAnimationListenerLibraryCopies).
     */
    override fun onAnimationEnd(animation: Animation) {
        when (mode) {
            else -> finishRefresh(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    /**
     * The steps run in a fixed order. The view animation is stopped first, then the drawable's
     * animator is stopped and detached. Next the loading view is hidden and taken out of its
     * container, and only then is onHidden called.
     */
    private fun finishRefresh(animation: Animation) {
        target.let {
            it as LoadingHolder

            (it.loadingView as DimmingFrameLayout?)?.clearAnimation()

            it.loadingDrawable?.let {
                // The animator is cancelled before its listeners are removed, so the listeners
                // still get the cancel callbacks.
                it.animator!!.cancel()
                it.animator!!.removeAllUpdateListeners()
                it.animator!!.removeAllListeners()
                // Dropping the reference leaves the drawable without a stopped animator.
                it.animator = null
            }

            (it.loadingView as DimmingFrameLayout).setVisibility(View.GONE)
            (it.container as FrameLayout).removeView(it.loadingView as DimmingFrameLayout)

            it.onHidden.let {
                it?.invoke()
            }
        }
    }
}
