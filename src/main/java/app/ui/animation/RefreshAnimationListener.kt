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
     * Mode 0 ends the start animation, mode 1 the reset phase, and any other mode hides a
     * LoadingHolder's loading view.
     */
    override fun onAnimationEnd(animation: Animation) {
        when (mode) {
            0 -> startRefresh(animation)
            1 -> resetPhase(animation)
            else -> finishRefresh(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    private fun startRefresh(animation: Animation) {

        target.let {
            it as SwipeRefreshLayout

            // If refreshing was turned off while the animation ran, the layout resets instead of
            // showing the spinner.
            if (it.mRefreshing) {

                it.mProgress.alpha = 255
                it.mProgress.start()

                // onRefresh is called only when mNotify is set.
                if (it.mNotify) {
                    it.mListener?.let { listener ->
                        listener.onRefresh()
                    }
                }

                // The circle's current top becomes the offset that later movement starts from.
                it.mCurrentTargetOffsetTop = it.mCircleView.top

            } else {
                it.reset()
            }
        }
    }

    private fun finishRefresh(animation: Animation) {
        target.let {
            it as LoadingHolder

            (it.loadingView as DimmingFrameLayout?)?.clearAnimation()

            it.loadingDrawable?.let {
                // A present loadingDrawable must still hold its animator here, or these calls
                // throw.
                it.animator!!.cancel()
                it.animator!!.removeAllUpdateListeners()
                it.animator!!.removeAllListeners()
                it.animator = null
            }

            (it.loadingView as DimmingFrameLayout).setVisibility(View.GONE)
            (it.container as FrameLayout).removeView(it.loadingView as DimmingFrameLayout)

            // onHidden runs last, after the view is gone from its container.
            it.onHidden.let {
                it?.invoke()
            }
        }
    }

    private fun resetPhase(animation: Animation) {
        target.let {
            it as SwipeRefreshLayout

            it.mScaleDownAnimation = ResetAnimation(it, 1)
            it.mScaleDownAnimation!!.setDuration(150)
            it.mCircleView.animationListener = null
            it.mCircleView.clearAnimation()
            it.mCircleView.startAnimation(it.mScaleDownAnimation)
        }
    }
}
