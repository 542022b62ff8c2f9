/*
 * Wraps one ViewGroup with an int kind that decides which layout class getRoot casts it to.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class SwitchableViewBinding implements androidx.viewbinding.ViewBinding {
    public final int kind;
    public final ViewGroup container;

    /**
     * Neither argument is checked here, so a container that does not match its kind is only caught
     * later.
     */
    public SwitchableViewBinding(ViewGroup container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    // Kind 0 holds a FrameLayout root, any other kind a LinearLayout.
    @Override
    public final View getRoot() {
        // A mismatched container throws ClassCastException here, when getRoot runs, not at
        // construction.
        switch (kind) {
            case 0:
                return (FrameLayout) container;
            default:
                return (LinearLayout) container;
        }
    }
}
