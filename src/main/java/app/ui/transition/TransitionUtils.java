/*
 * Static entry point that picks a TransitionImpl once, in the static initializer, based on the
 * platform level, and forwards view calls to it.
 */
package app.ui.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class TransitionUtils {
    public static TransitionImpl impl;

    public static final ViewProperty translationAlphaProperty;

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Works only after the static initializer has set impl, which happens on first use of this
        // class.
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }

    static {
        // API 29 and up call the View methods directly; older levels use the base class with its
        // fallback flags.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new TransitionImplApi29();
        } else {
            impl = new TransitionImpl();
        }
        translationAlphaProperty = new ViewProperty(Float.class, "translationAlpha", 5);
        new ViewProperty(Rect.class, "clipBounds", 6);
    }
}
