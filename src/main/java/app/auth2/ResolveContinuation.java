package app.auth2;

import org.json.JSONException;

/**
 * Saved state for resuming AuthSession.requestRefreshToken.
 */
public final class ResolveContinuation extends C6.c_2 {

    public int stateBits;
    public final AuthSession owner;
    public Object result;

    public ResolveContinuation(AuthSession authSession, C6.c_2 continuation) {
        super(continuation);
        this.owner = authSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        // The sign bit marks a resume, and null is passed as the first argument.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.requestRefreshToken(null, this);
    }
}
