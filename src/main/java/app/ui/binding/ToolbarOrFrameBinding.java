/*
 * Holds views for a root that is either a MaterialToolbar or a FrameLayout, chosen by kind, and
 * getRoot casts container to match. Instances come only from the constructor, which checks
 * nothing.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarOrFrameBinding implements ViewBinding {
    // 0: the root is a MaterialToolbar, otherwise a FrameLayout
    public final int kind;
    public final ViewGroup container;
    public final View leftView;
    public final View centerView;
    public final View rightView;
    public final ViewGroup footer;
    public final TextView caption;
    public final View separator;

    /**
     * Stores every argument unchecked; kind must agree with container's real class, or getRoot
     * fails later.
     */
    public ToolbarOrFrameBinding(ViewGroup container, View leftView, View centerView, View rightView, ViewGroup footer,
                                 TextView caption, View separator, int kind) {
        this.kind = kind;
        this.container = container;
        this.leftView = leftView;
        this.centerView = centerView;
        this.rightView = rightView;
        this.footer = footer;
        this.caption = caption;
        this.separator = separator;
    }

    @Override
    public final View getRoot() {
        // For example, kind 0 with a FrameLayout container throws ClassCastException, while any
        // nonzero kind, such as 1 or -1, takes the FrameLayout cast.
        switch (kind) {
            case 0:
                return (MaterialToolbar) container;
            default:
                return (FrameLayout) container;
        }
    }
}
