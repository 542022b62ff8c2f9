/*
 * Inflates a layout given by a numeric id and binds two LinearLayouts and a TextView under a
 * NestedScrollView root. The three lookups run in order, each only after the previous one found a
 * view. The first failure throws a NullPointerException naming the id being tried.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class ScrollContentBinding implements androidx.viewbinding.ViewBinding {
    public final NestedScrollView rootView;
    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;
    public final TextView text;

    public ScrollContentBinding(NestedScrollView rootView, LinearLayout firstContainer, LinearLayout secondContainer, TextView text) {
        this.rootView = rootView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ScrollContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent; the caller adds the root where needed.
        View view = inflater.inflate(2131558751, parent, false);
        int id;
        missingId: {
            id = 2131362444;
            // The local names differ from the fields: buttons becomes firstContainer and container
            // becomes secondContainer in the constructor call.
            LinearLayout buttons = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (buttons != null) {
                id = 2131362513;
                LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (container != null) {
                    id = 2131362899;
                    TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (text != null) {
                        // The cast requires a NestedScrollView root; another class throws
                        // ClassCastException.
                        return new ScrollContentBinding((NestedScrollView) view, buttons, container, text);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
