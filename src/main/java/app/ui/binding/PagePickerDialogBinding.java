/*
 * Holds the page picker sheet's views so callers reach them as fields instead of looking them up.
 * The constructor takes each view ready-made and does no lookup or null check of its own, and
 * getRoot hands back the scroll view it was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * The page picker sheet (layout dialog_page_picker): choose and cancel buttons, the close area and
 * the page NumberPicker. getRoot() returns the NestedScrollView.
 */
public final class PagePickerDialogBinding implements ViewBinding {

    public final NestedScrollView root;

    public final MaterialButton chooseButton;

    public final MaterialButton cancelButton;

    public final LinearLayout closeLayout;

    public final NumberPicker pagePicker;

    /**
     * Whoever builds this binding must already have found all five views; a null passed here is
     * stored as is.
     */
    public PagePickerDialogBinding(NestedScrollView root, MaterialButton chooseButton,
            MaterialButton cancelButton, LinearLayout closeLayout, NumberPicker pagePicker) {
        this.root = root;
        this.chooseButton = chooseButton;
        this.cancelButton = cancelButton;
        this.closeLayout = closeLayout;
        this.pagePicker = pagePicker;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
