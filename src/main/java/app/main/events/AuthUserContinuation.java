/*
 * Carries the suspension state of SessionViewModel.loadUserProfile; savedViewModel and authUser
 * carry locals across suspension, and invokeSuspend stores the resumed value in result, sets
 * label's sign bit, and re-enters loadUserProfile with itself.
 */
package app.main.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.zenvavo.client.model.user.AuthUser;

public final class AuthUserContinuation extends ContinuationImpl {

    public final SessionViewModel viewModel;

    public int label;

    public SessionViewModel savedViewModel;

    public AuthUser authUser;

    public Object result;

    public AuthUserContinuation(SessionViewModel sessionViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = sessionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadUserProfile(this);
    }
}
