package app.binding2;

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.dsl.ViewBindingListAdapterDelegateDslKt;
import app.download.adapter.DelegateBindingAction;
import app.download.adapter.ItemDiffCallback;
import app.media.list.TeamActions;

/**
 * List adapter built from five view-holder delegates, each picked by its own ItemTypeFilter.
 */
public final class AppStartupConfig extends AsyncListDifferDelegationAdapter<Object> {

    public AppStartupConfig(TeamActions callback, boolean dump) {
        // The callback reaches only the show-more, team and fallback rows, and dump only the
        // show-more row; member and label rows bind without it.
        super(new ItemDiffCallback(9), new AdapterDelegate[]{
                ViewBindingListAdapterDelegateDslKt.adapterDelegateViewBinding(new ViewBindingFactory(1), new ItemTypeFilter(3, 2), ItemInflater.SHOW_MORE_INFLATER, new BindingLambda(callback, dump, 2)), ViewBindingListAdapterDelegateDslKt.adapterDelegateViewBinding(new app.adapters2.ViewBindingFactory(28), new ItemTypeFilter(3, 3), ItemInflater.TEAM_INFLATER, new DelegateInitializer(callback, 0)), ViewBindingListAdapterDelegateDslKt.adapterDelegateViewBinding(new ViewBindingFactory(3), new ItemTypeFilter(3, 5), ItemInflater.FALLBACK_INFLATER, new DelegateInitializer(callback, 1)), ViewBindingListAdapterDelegateDslKt.adapterDelegateViewBinding(new ViewBindingFactory(2), new ItemTypeFilter(3, 1), ItemInflater.MEMBER_INFLATER, new DelegateBindingAction(27)), ViewBindingListAdapterDelegateDslKt.adapterDelegateViewBinding(new ViewBindingFactory(0), new ItemTypeFilter(3, 0), ItemInflater.LABEL_INFLATER, new DelegateBindingAction(26))
        });
    }
}
