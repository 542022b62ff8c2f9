package app.ui.animation

import android.view.animation.Animation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Library-internal copies that R8 had merged into RefreshAnimationListener and that no app code
 * reaches (the app builds it with mode 2 only): modes 0 and 1, androidx SwipeRefreshLayout's
 * refresh-start and reset animation listeners over its package-private fields. They can't compile
 * outside the library; left out of the build. Moved here verbatim.
 */
object RefreshAnimationListenerLibraryCopies {
    fun onAnimationEnd(animation: Animation) {
        when (mode) {
            0 -> startRefresh(animation)
            1 -> resetPhase(animation)
        }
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
