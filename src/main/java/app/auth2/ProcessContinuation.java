/*
 * Suspension state for AuthSession.saveUser. Between suspensions it keeps the session, a state
 * word, the resumed value, a saved session and a TokenModel.
 */
package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import auth.TokenModel;

public final class ProcessContinuation extends ContinuationImpl {

    public int stateBits;
    public final AuthSession owner;
    public Object result;
    public AuthSession target;
    public TokenModel cursor;

    public ProcessContinuation(AuthSession authSession, Continuation continuation) {
        super(continuation);
        this.owner = authSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // Re-entry passes null for both leading arguments, so only this object carries state back
        // into saveUser.
        return this.owner.saveUser(null, null, this);
    }
}
