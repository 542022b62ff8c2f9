/*
 * Keeps a moving view drawn in a host's overlay while a visibility transition animates, and takes
 * it out again when the animation or the transition ends. While the view is in the overlay, the
 * placeholder view holds a tag that points at it. The reparented flag records whether cleanup is
 * still due.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class OverlayListener extends AnimatorListenerAdapter implements TransitionCallback {
    public final ViewGroup overlayHost;
    public final View movingView;
    public final View placeholderView;
    public final VisibilityTransition ownerTransition;
    /**
     * Starts true, so a cancel that arrives before any end still runs restoreOverlayView.
     */
    public boolean reparented;

    public OverlayListener(VisibilityTransition ownerTransition, ViewGroup overlayHost, View movingView, View placeholderView) {
        this.reparented = true;
        this.ownerTransition = ownerTransition;
        this.overlayHost = overlayHost;
        this.movingView = movingView;
        this.placeholderView = placeholderView;
    }

    @Override
    public final void onAnimationStart(Animator animation, boolean isReverse) {
        // Only a reverse run puts the view back, because the forward end has already removed it
        // through restoreOverlayView.
        if (isReverse) {
            placeholderView.setTag(2131362757, movingView);
            overlayHost.getOverlay().add(movingView);
            reparented = true;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        restoreOverlayView();
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        // The end of a reverse run is ignored, so the view added in onAnimationStart stays in the
        // overlay until a cancel or a later forward end.
        if (!isReverse) {
            restoreOverlayView();
        }
    }

    @Override
    public final void onAnimationPause(Animator animation) {
        // Pausing removes the view from the overlay but leaves the tag and the flag alone, so
        // resume can add it back.
        overlayHost.getOverlay().remove(movingView);
    }

    @Override
    public final void onAnimationResume(Animator animation) {
        // If the view has no parent it goes back into the overlay. If another parent now holds it,
        // the owning transition is cancelled instead.
        if (movingView.getParent() == null) {
            overlayHost.getOverlay().add(movingView);
        } else {
            ownerTransition.cancel();
        }
    }

    @Override
    public final void onTransitionStartReversed(BaseTransition transition) {
        throw null;
    }

    @Override
    public final void onTransitionPause(BaseTransition transition) {
    }

    @Override
    public final void onTransitionResume(BaseTransition transition) {
    }

    @Override
    public final void onTransitionEnd(BaseTransition transition) {
        // Removing the listener here stops it from getting callbacks from this transition
        // afterwards.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(BaseTransition transition) {
        // Cleanup runs only while the view is still marked as in the overlay, so a second cleanup
        // is skipped.
        if (reparented) {
            restoreOverlayView();
        }
    }

    @Override
    public final void onTransitionEndReversed(BaseTransition transition) {
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionStart(BaseTransition transition) {
    }

    /**
     * Clears the placeholder's tag, takes the view out of the overlay and marks cleanup as done.
     */
    public final void restoreOverlayView() {
        placeholderView.setTag(2131362757, null);
        overlayHost.getOverlay().remove(movingView);
        reparented = false;
    }
}
