/*
 * Holds a LinearLayout root and two TextViews given to the constructor, unchecked, and getRoot
 * returns the root widened to View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwoLineBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final TextView firstText;
    public final TextView secondText;

    /**
     * The argument order decides which TextView becomes firstText.
     */
    public TwoLineBinding(LinearLayout rootView, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
