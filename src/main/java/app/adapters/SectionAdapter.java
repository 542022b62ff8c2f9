/*
 * RecyclerView adapter that shows a list of arbitrary items through the given delegates, diffing
 * list updates in the background with the supplied callback.
 */
package app.adapters;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;

public final class SectionAdapter extends AsyncListDifferDelegationAdapter<Object> {

    public SectionAdapter(DiffUtil.ItemCallback<Object> config, AdapterDelegate[] adapters) {
        super(config, adapters);
    }

}
