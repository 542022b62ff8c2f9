/*
 * For API 29 and up, each override calls the View method directly. Unlike the base class, there
 * are no fallback flags and no NoSuchMethodError handling.
 */
package app.ui.transition;

import android.graphics.Matrix;
import android.view.View;

public final class TransitionImplApi29 extends TransitionImpl {
    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void setTransitionVisibility(View view, int visibility) {
        // No API 28 special case applies here, because this class is chosen only on API 29 and up.
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
