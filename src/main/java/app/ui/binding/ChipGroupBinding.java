/*
 * Inflates the item_chip_group layout and binds its LibChipGroup and TextView under a
 * ConstraintLayout root. inflate only inflates and delegates to bind, so bind can also wrap a tree
 * inflated elsewhere. Each lookup that returns null stops binding with a NullPointerException
 * naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.zenvavo.ui.widgets.LibChipGroup;

public final class ChipGroupBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final LibChipGroup chipGroup;
    public final TextView text;

    public ChipGroupBinding(ConstraintLayout rootView, LibChipGroup chipGroup, TextView text) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.text = text;
    }

    public static ChipGroupBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The view is never attached here; a non-null parent only supplies layout params, and the
        // caller adds the root itself.
        return bind(inflater.inflate(ru.zenvavo.R.layout.item_chip_group, parent, false));
    }

    public static ChipGroupBinding bind(View view) {
        LibChipGroup chipGroup = androidx.viewbinding.ViewBindings.findChildViewById(view, ru.zenvavo.R.id.chipGroup);
        if (chipGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ru.zenvavo.R.id.chipGroup));
        }
        TextView text = androidx.viewbinding.ViewBindings.findChildViewById(view, ru.zenvavo.R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ru.zenvavo.R.id.text));
        }
        // The cast requires the given view to be a ConstraintLayout.
        return new ChipGroupBinding((ConstraintLayout) view, chipGroup, text);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
