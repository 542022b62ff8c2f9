/*
 * A list adapter that computes item differences off the main thread with ItemDiffCallback(9) and
 * hands each item to one of five view-binding delegates. Each delegate pairs a binding factory, an
 * ItemTypeFilter, a bind-time initializer and an inflater. The callback reaches the first three
 * delegates, and the dump flag reaches only the first.
 */
package app.binding2;

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate;
import app.download.adapter.DelegateBindingAction;
import app.download.adapter.ItemDiffCallback;
import app.media.list.TeamActions;

public final class AppStartupConfig extends AsyncListDifferDelegationAdapter<Object> {

    public AppStartupConfig(TeamActions callback, boolean dump) {
        // Delegates are registered in array order, which also fixes their view-type numbers, so
        // reordering the array changes those numbers.
        super(new ItemDiffCallback(9), new AdapterDelegate[]{
                new DslViewBindingListAdapterDelegate(new ViewBindingFactory(1), new ItemTypeFilter(3, 2), new BindingLambda(callback, dump, 2), ItemInflater.SHOW_MORE_INFLATER), new DslViewBindingListAdapterDelegate(new app.adapters2.ViewBindingFactory(28), new ItemTypeFilter(3, 3), new DelegateInitializer(callback, 0), ItemInflater.TEAM_INFLATER), new DslViewBindingListAdapterDelegate(new ViewBindingFactory(3), new ItemTypeFilter(3, 5), new DelegateInitializer(callback, 1), ItemInflater.FALLBACK_INFLATER), new DslViewBindingListAdapterDelegate(new ViewBindingFactory(2), new ItemTypeFilter(3, 1), new DelegateBindingAction(27), ItemInflater.MEMBER_INFLATER), new DslViewBindingListAdapterDelegate(new ViewBindingFactory(0), new ItemTypeFilter(3, 0), new DelegateBindingAction(26), ItemInflater.LABEL_INFLATER)
        });
    }
}
