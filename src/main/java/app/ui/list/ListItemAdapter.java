package app.ui.list;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;

import java.util.List;

public final class ListItemAdapter extends AsyncListDifferDelegationAdapter<Object> {
    /**
     * Passes the diff callback straight to AsyncListDifferDelegationAdapter.
     */
    public ListItemAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
    }

    /** The delegates of the list, for screens that register their own (reviews list). */
    public AdapterDelegatesManager<List<Object>> getDelegates() {
        return delegatesManager;
    }
}
