/*
 * Pairs a LinearLayout root with a MaterialButton, kept in the field bar, and a TextView, all
 * given to the constructor. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ButtonTextBinding2 implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton bar;
    public final TextView text;

    /**
     * No lookup or null check happens here.
     */
    public ButtonTextBinding2(LinearLayout rootView, MaterialButton bar, TextView text) {
        this.rootView = rootView;
        this.bar = bar;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
