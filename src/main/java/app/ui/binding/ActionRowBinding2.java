/*
 * Groups a LinearLayout root, a MaterialButton and a TextView into one ViewBinding, and getRoot
 * returns that root as a plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ActionRowBinding2 implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton button;
    public final TextView text;

    /**
     * Stores the three views exactly as passed, with no lookup and no null check.
     */
    public ActionRowBinding2(LinearLayout rootView, MaterialButton button, TextView text) {
        this.rootView = rootView;
        this.button = button;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
