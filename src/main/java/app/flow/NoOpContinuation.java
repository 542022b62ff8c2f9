package app.flow;

/**
 * Continuation that does nothing on resume
 * and provides an empty coroutine context.
 */
public final class NoOpContinuation implements A6.d_2 {

    /**
     * Shared singleton: it holds no state, so one instance serves every caller.
     */
    public static final NoOpContinuation INSTANCE = new NoOpContinuation();

    @Override
    public final A6.i_2 getContext() {
        return A6.j_2.b;
    }

    @Override
    public final void resumeWith(Object result) {
        // no-op
    }
}
