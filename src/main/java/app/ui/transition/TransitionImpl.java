/*
 * Calls View methods used by transitions through helper classes and remembers, for each method,
 * whether the runtime lacks it. Each static flag starts true and is cleared on the first
 * NoSuchMethodError. After that the call does nothing for the rest of the process.
 */
package app.ui.transition;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;

import utils.ChapterUtilsKt;

public class TransitionImpl extends ChapterUtilsKt {
    /**
     * These flags are static and unsynchronized, so a failure seen through one instance disables
     * the call for every instance.
     */
    public static boolean canTransformMatrixToGlobal = true;
    public static boolean canTransformMatrixToLocal = true;

    public static boolean canSetLeftTopRightBottom = true;
    public static boolean canSetTransitionVisibility = true;

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        // On API 28 the superclass implementation is used instead of VisibilityApi.
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, visibility);
        } else if (canSetTransitionVisibility) {
            try {
                VisibilityApi.setTransitionVisibility(view, visibility);
            } catch (NoSuchMethodError e) {
                canSetTransitionVisibility = false;
            }
        }
    }

    /**
     * The four ints are left, top, right and bottom, passed on in that order.
     */
    public void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        if (canSetLeftTopRightBottom) {
            try {
                BoundsApi.setLeftTopRightBottom(view, i, i2, i3, i4);
            } catch (NoSuchMethodError e) {
                canSetLeftTopRightBottom = false;
            }
        }
    }

    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (canTransformMatrixToGlobal) {
            try {
                MatrixApi.transformMatrixToGlobal(view, matrix);
            } catch (NoSuchMethodError e) {
                canTransformMatrixToGlobal = false;
            }
        }
    }

    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (canTransformMatrixToLocal) {
            try {
                MatrixApi.transformMatrixToLocal(view, matrix);
            } catch (NoSuchMethodError e) {
                canTransformMatrixToLocal = false;
            }
        }
    }
}
