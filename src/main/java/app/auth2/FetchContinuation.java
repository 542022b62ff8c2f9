/*
 * Suspension state for UpdateChecker.checkUpdate. Between suspensions it keeps the owning checker,
 * a state word, the last resumed value and a saved receiver.
 */
package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public int stateBits;
    public final UpdateChecker owner;
    public Object result;
    public UpdateChecker receiver;

    public FetchContinuation(UpdateChecker updateChecker, Continuation continuation) {
        super(continuation);
        this.owner = updateChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of stateBits before re-entering checkUpdate with this same object, so
        // the stored result and the flag are in place when it runs.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.checkUpdate(this);
    }
}
