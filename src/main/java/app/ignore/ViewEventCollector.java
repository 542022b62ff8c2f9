/*
 * Handles values from a flow for the ignore list, with kind choosing the action: 0 sends a result
 * keyed by the user's id with the "profile_" prefix and carrying the ignore flag, 1 shows a toast,
 * and any other kind hands a list to the adapter with the reload action. It never suspends and
 * returns Unit at once.
 */
package app.ignore;

import kotlinx.coroutines.flow.FlowCollector;

import app.util7.AppUtils;

import app.typeface.ViewBindingFactory;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.Unit;

import ru.zenvavo.client.model.Toast;

import toasts.ToastExtensions;

import ui.ignore.IgnoreAdapter;
import ui.ignore.IgnoredUser;

public final class ViewEventCollector implements FlowCollector {
    public final int kind;
    public final IgnoreListFragment fragment;

    public ViewEventCollector(CoroutineScope scope, IgnoreListFragment ignoreListFragment, int kind) {
        this.kind = kind;
        this.fragment = ignoreListFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value whose type does not match this collector's kind fails with ClassCastException.
        switch (this.kind) {
            case 0:
                IgnoredUser ignoredUser = (IgnoredUser) value;
                AppUtils.sendResult(this.fragment.requireHost(), ViewBindingFactory.createKey(ignoredUser.user.getId(), "profile_"), ignoredUser.ignore, -1);
                break;
            case 1:
                Toast toast = (Toast) value;
                ToastExtensions.showToast(this.fragment, toast, 0.0f, null, 14);
                break;
            default:
                List list = (List) value;
                IgnoreListFragment ignoreListFragment2 = this.fragment;
                ignoreListFragment2.adapter.getValue().setItems(list, ignoreListFragment2.reloadAction);
                break;
        }
        return Unit.INSTANCE;
    }
}
