package app.ui.list;

import adapter.ListAdapter;
import androidx.recyclerview.widget.t_2;

public final class ListItemAdapter extends ListAdapter {
    /**
     * Passes the diff callback straight to ListAdapter.
     */
    public ListItemAdapter(t_2 diffCallback) {
        super(diffCallback);
    }
}
