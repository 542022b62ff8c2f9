package app.ui.list;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;

public final class ListItemAdapter extends AsyncListDifferDelegationAdapter<Object> {
    /**
     * Passes the diff callback straight to AsyncListDifferDelegationAdapter.
     */
    public ListItemAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
    }
}
