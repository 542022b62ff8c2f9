package app.auth2;

/**
 * Saved state for resuming AuthSession.refreshAuth.
 */
public final class SyncContinuation extends C6.c_2 {

    public int stateBits;
    public final AuthSession owner;
    public Object result;
    public Object arg1;
    public Object arg2;

    public SyncContinuation(AuthSession authSession, C6.c_2 continuation) {
        super(continuation);
        this.owner = authSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // refreshAuth is static, so owner is passed explicitly, with null as the second argument.
        return AuthSession.refreshAuth(this.owner, null, this);
    }
}
