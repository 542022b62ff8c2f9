/*
 * Carries the suspension state of SessionViewModel.refreshUser; savedViewModel, authUser,
 * nextViewModel and userExtended carry locals across suspension, and invokeSuspend stores the
 * resumed value in result, sets label's sign bit, and re-enters refreshUser with itself.
 */
package app.main.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.zenvavo.client.model.user.AuthUser;
import ru.zenvavo.client.model.user.LibUserExtended;

public final class UserLoadContinuation extends ContinuationImpl {

    public final SessionViewModel viewModel;

    public int label;

    public SessionViewModel savedViewModel;

    public AuthUser authUser;

    public SessionViewModel nextViewModel;

    public LibUserExtended userExtended;

    public Object result;

    public UserLoadContinuation(SessionViewModel sessionViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = sessionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.refreshUser(this);
    }
}
