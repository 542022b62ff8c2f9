/*
 * Runs one of two main-screen actions as a no-argument function, chosen by action. Action 0 starts
 * the error check on the activity's session view model and returns Unit; any other value builds
 * and returns a list adapter with one item delegate.
 */
package app.main.events;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate;
import app.binding2.ItemInflater;
import app.binding2.ItemTypeFilter;
import app.download.adapter.ItemDiffCallback;
import app.adapters2.ViewBindingFactory;
import app.lifecycle.CompatHelper;
import app.ui.click.LambdaDispatcher;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;
import ru.zenvavo.ui.main.MainActivity;
import ui.base.BaseViewModel;

public final class MainLoadAction implements Function0 {

    /**
     * 0 launches the error check; every other value, including negatives, takes the adapter
     * branch.
     */
    public final int action;

    public final MainActivity activity;

    public MainLoadAction(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                SessionViewModel viewModel = mainActivity.getViewModel();
                // The value returned for this branch is Unit, not a result of the check.
                ErrorCheckCallsKt.launchErrorCheck(viewModel);
                break;
            default:
                // Each invoke on this branch builds a fresh adapter with its own diff callback and
                // delegate.
                ItemDiffCallback diffCallback = new ItemDiffCallback(9);
                CompatHelper helper = new CompatHelper(10, mainActivity);
                ViewBindingFactory downloadAdapter = new ViewBindingFactory(29);
                LambdaDispatcher dispatcher = new LambdaDispatcher(21, helper);
                ItemTypeFilter filter = new ItemTypeFilter(3, 4);
                ItemInflater inflater = ItemInflater.UPDATED_INFLATER;
                // One delegate ties together the binding factory, the item-type filter, the click
                // dispatcher built over the activity helper, and the inflater.
                AdapterDelegate[] delegates = new AdapterDelegate[]{new DslViewBindingListAdapterDelegate(downloadAdapter, filter, dispatcher, inflater)};
                // This branch returns the adapter directly and skips the Unit return below.
                return new AsyncListDifferDelegationAdapter(diffCallback, delegates);
        }
        return Unit.INSTANCE;
    }
}
