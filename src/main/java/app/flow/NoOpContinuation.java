package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Continuation that does nothing on resume
 * and provides an empty coroutine context.
 */
public final class NoOpContinuation implements Continuation {

    /**
     * Shared singleton: it holds no state, so one instance serves every caller.
     */
    public static final NoOpContinuation INSTANCE = new NoOpContinuation();

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        // no-op
    }
}
