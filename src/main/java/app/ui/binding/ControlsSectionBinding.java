/*
 * Gives typed access to a titled section's header, title, two line views and the RadioGroup that
 * holds its rows. inflate creates controls_section, optionally adds it to parent, and hands the
 * root to bind. bind checks the five children one inside the other and throws, naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;

/**
 * A titled group of rows (layout controls_section): the header with its title and line, a divider
 * and the RadioGroup that holds the rows. getRoot() returns the LinearLayout.
 */
public final class ControlsSectionBinding implements ViewBinding {

    /**
     * The fields carry no null annotations, but bind only builds a binding once every child is
     * found.
     */
    public final LinearLayout root;
    public final LinearLayout layoutHeader;
    public final TextView textViewTitle;
    public final View view;
    public final View viewDivider;
    public final RadioGroup radioGroup;

    public ControlsSectionBinding(LinearLayout root, LinearLayout layoutHeader, TextView textViewTitle,
            View view, View viewDivider, RadioGroup radioGroup) {
        this.root = root;
        this.layoutHeader = layoutHeader;
        this.textViewTitle = textViewTitle;
        this.view = view;
        this.viewDivider = viewDivider;
        this.radioGroup = radioGroup;
    }

    public static ControlsSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params during inflation. It must be non-null when
        // attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.controls_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ControlsSectionBinding bind(View rootView) {
        // Nested ifs do the job of a labeled break: id is reassigned just before each lookup, so
        // on the first null it names that view. For example, it names radio_group when all but the
        // group were found.
        int id = R.id.layout_header;
        // The generic lookup takes its type from the variable, so a view of another type under
        // this id throws ClassCastException at the assignment.
        LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
        if (layoutHeader != null) {
            id = R.id.text_view_title;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle != null) {
                id = R.id.view;
                View view = ViewBindings.findChildViewById(rootView, id);
                if (view != null) {
                    id = R.id.view_divider;
                    View viewDivider = ViewBindings.findChildViewById(rootView, id);
                    if (viewDivider != null) {
                        id = R.id.radio_group;
                        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
                        if (radioGroup != null) {
                            return new ControlsSectionBinding((LinearLayout) rootView, layoutHeader, textViewTitle,
                                    view, viewDivider, radioGroup);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
