/*
 * Suspension state for AuthSession.requestRefreshToken. Besides the owner it keeps only a state
 * word and the value it was resumed with.
 */
package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

public final class ResolveContinuation extends ContinuationImpl {

    public int stateBits;
    public final AuthSession owner;
    public Object result;

    public ResolveContinuation(AuthSession authSession, Continuation continuation) {
        super(continuation);
        this.owner = authSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters with a null first argument after setting the top bit of stateBits, so the
        // continuation alone brings the state back.
        return this.owner.requestRefreshToken(null, this);
    }
}
