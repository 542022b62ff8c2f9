/*
 * Inflates a layout given by a numeric id and binds its ScalingRecyclerView under a
 * ScalingFrameLayout root. If the recycler view is absent, it throws a NullPointerException named
 * after its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.zenvavo.ui.reader.widgets.ScalingFrameLayout;
import ru.zenvavo.ui.reader.widgets.ScalingRecyclerView;

public final class ReaderListBinding implements androidx.viewbinding.ViewBinding {
    public final ScalingFrameLayout rootView;
    public final ScalingRecyclerView recyclerView;

    public ReaderListBinding(ScalingFrameLayout rootView, ScalingRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ReaderListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent; the caller must add the root itself.
        View view = inflater.inflate(2131558519, parent, false);
        int id = 2131362736;
        ScalingRecyclerView recyclerView = (ScalingRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast to ScalingFrameLayout, so a layout with another root class throws
        // ClassCastException.
        return new ReaderListBinding((ScalingFrameLayout) view, recyclerView);
    }
}
