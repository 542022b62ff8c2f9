package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.zenvavo.ui.widgets.LibChipGroup;

/**
 * Holds a ConstraintLayout root with a chip group and a text view, supplied by the caller.
 */
public final class ChipGroupBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final LibChipGroup chipGroup;
    public final TextView text;

    public ChipGroupBinding(ConstraintLayout rootView, LibChipGroup chipGroup, TextView text) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
