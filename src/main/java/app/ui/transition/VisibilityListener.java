/*
 * Applies a target visibility to a view when its visibility animation finishes, and suppresses
 * layout of the view's parent while the animation runs. The constructor records the parent and
 * suppresses its layout at once. Forward ends and transition pauses lift the suppression and apply
 * the final visibility, while reverse starts and transition resumes make the view visible again.
 * After a cancel the final visibility is not applied, but the suppression is still lifted.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import util.thread.DimensionUtils;

public final class VisibilityListener extends AnimatorListenerAdapter implements TransitionCallback {
    public final View view;
    public final int visibility;
    public final ViewGroup parent;
    /**
     * Set by onAnimationCancel; later ends then skip the visibility change.
     */
    public boolean canceled;
    public final boolean suppressLayoutEnabled;
    /**
     * Tracks the current suppression state, so repeated calls with the same value do nothing.
     */
    public boolean suppressed;

    public VisibilityListener(View startView, int visibility) {
        this.canceled = false;
        this.view = startView;
        this.visibility = visibility;
        // The parent is taken at construction and may be null; suppression and invalidation are
        // then skipped.
        this.parent = (ViewGroup) startView.getParent();
        this.suppressLayoutEnabled = true;
        suppressLayout(true);
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        if (isReverse) {
            // 0 is View.VISIBLE, so a reverse run shows the view again before it animates back.
            TransitionUtils.setTransitionVisibility(view, 0);
            View parent = this.parent;
            if (parent != null) {
                parent.invalidate();
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!canceled) {
            TransitionUtils.setTransitionVisibility(view, visibility);
            View parent = this.parent;
            if (parent != null) {
                parent.invalidate();
            }
        }
        // Suppression is lifted even after a cancel, so the parent can lay out again.
        suppressLayout(false);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // Only a forward end applies the final visibility and lifts the suppression.
        if (!isReverse) {
            if (!canceled) {
                TransitionUtils.setTransitionVisibility(view, visibility);
                View parent = this.parent;
                if (parent != null) {
                    parent.invalidate();
                }
            }
            suppressLayout(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    public final void suppressLayout(boolean z) {
        // Acts only when the value changes and a parent exists; with a null parent the flag stays
        // as it was.
        if (this.suppressLayoutEnabled && this.suppressed != z) {
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                this.suppressed = z;
                DimensionUtils.suppressLayout(viewGroup, z);
            }
        }
    }

    @Override
    public final void onTransitionStartReversed(BaseTransition transition) {
        throw null;
    }

    @Override
    public final void onTransitionPause(BaseTransition transition) {
        // While paused, the view shows its final visibility and the parent lays out normally;
        // onTransitionResume undoes both.
        suppressLayout(false);
        if (!canceled) {
            TransitionUtils.setTransitionVisibility(view, visibility);
        }
    }

    @Override
    public final void onTransitionResume(BaseTransition transition) {
        suppressLayout(true);
        if (!canceled) {
            TransitionUtils.setTransitionVisibility(view, 0);
        }
    }

    @Override
    public final void onTransitionEnd(BaseTransition transition) {
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(BaseTransition transition) {
    }

    @Override
    public final void onTransitionEndReversed(BaseTransition transition) {
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionStart(BaseTransition transition) {
    }
}
