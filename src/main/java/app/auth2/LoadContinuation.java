/*
 * Suspension state for AuthSession.logout. It holds the session, a state word, the resumed value
 * and two saved locals, a session and an AppPreferences.
 */
package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public int stateBits;
    public final AuthSession owner;
    public Object result;
    public AuthSession target;
    public AppPreferences cursor;

    public LoadContinuation(AuthSession authSession, Continuation continuation) {
        super(continuation);
        this.owner = authSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the top bit and re-enters logout with this object as its continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.logout(this);
    }
}
