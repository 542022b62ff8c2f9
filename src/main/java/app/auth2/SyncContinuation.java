/*
 * Suspension state for the static AuthSession.refreshAuth. It keeps the session, a state word, the
 * resumed value and two untyped saved slots.
 */
package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {

    public int stateBits;
    public final AuthSession owner;
    public Object result;
    public Object arg1;
    public Object arg2;

    public SyncContinuation(AuthSession authSession, Continuation continuation) {
        super(continuation);
        this.owner = authSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters the static method with the owner as its session argument, null in the middle
        // and this continuation last.
        return AuthSession.refreshAuth(this.owner, null, this);
    }
}
