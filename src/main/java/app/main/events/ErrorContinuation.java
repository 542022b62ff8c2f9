/*
 * Carries the suspension state of SessionViewModel.uploadAvatar; savedValue and the Throwable
 * error carry locals across suspension, and invokeSuspend stores the resumed value, sets label's
 * sign bit and re-enters uploadAvatar with itself.
 */
package app.main.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ErrorContinuation extends ContinuationImpl {

    public final SessionViewModel viewModel;

    public int label;

    public Object savedValue;

    public Throwable error;

    public Object result;

    public ErrorContinuation(SessionViewModel sessionViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = sessionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.uploadAvatar(null, null, this);
    }
}
