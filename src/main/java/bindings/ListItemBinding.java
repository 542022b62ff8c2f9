/*
 * Wraps a ban row's LinearLayout root and six required child views in final fields. inflate builds
 * the row detached, adds it to the parent only when asked, and hands it to bind. bind checks each
 * view in turn and throws with the name of the first one absent. The constructor only stores what
 * bind found.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;

/**
 * A ban row (layout item_ban_row): status chip, start and end dates, reason, and the details block with its container. getRoot() returns the LinearLayout.
 */
public final class ListItemBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextView status;
    public final TextView startDate;
    public final TextView endDate;
    public final TextView reason;
    public final LinearLayout details;
    public final LinearLayout detailsContainer;

    public ListItemBinding(LinearLayout root,
            TextView status,
            TextView startDate,
            TextView endDate,
            TextView reason,
            LinearLayout details,
            LinearLayout detailsContainer) {
        this.root = root;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.reason = reason;
        this.details = details;
        this.detailsContainer = detailsContainer;
    }

    /**
     * Passing attachToParent false during inflation gives the row the parent's layout params
     * without adding it. The explicit addView then adds it only when asked.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ban_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run in this order: status, start_date, end_date, reason, details,
     * details_container. id keeps the last one tried. Example: if start_date and end_date exist
     * but reason does not, id ends as R.id.reason and the exception names it.
     */
    public static ListItemBinding bind(View rootView) {
        int id = R.id.status;
        TextView status = ViewBindings.findChildViewById(rootView, id);
        if (status != null) {
            id = R.id.start_date;
            TextView startDate = ViewBindings.findChildViewById(rootView, id);
            if (startDate != null) {
                id = R.id.end_date;
                TextView endDate = ViewBindings.findChildViewById(rootView, id);
                if (endDate != null) {
                    id = R.id.reason;
                    TextView reason = ViewBindings.findChildViewById(rootView, id);
                    if (reason != null) {
                        id = R.id.details;
                        LinearLayout details = ViewBindings.findChildViewById(rootView, id);
                        if (details != null) {
                            id = R.id.details_container;
                            LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
                            if (detailsContainer != null) {
                                // The cast requires the layout's root to be a LinearLayout; any
                                // other type throws a ClassCastException here.
                                return new ListItemBinding((LinearLayout) rootView, status, startDate, endDate, reason, details, detailsContainer);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached from whichever check failed, so a layout change that drops one of the six views
        // shows up as this exception when the row is bound.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
