package app.auth2;

import auth.TokenModel;

/**
 * Saved state for resuming AuthSession.saveUser.
 */
public final class ProcessContinuation extends C6.c_2 {

    public int stateBits;
    public final AuthSession owner;
    public Object result;
    public AuthSession target;
    public TokenModel cursor;

    public ProcessContinuation(AuthSession authSession, C6.c_2 continuation) {
        super(continuation);
        this.owner = authSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, and both leading arguments are passed as null.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.saveUser(null, null, this);
    }
}
