package app.flow;

/**
 * Continuation that resumes its delegate and exposes it as the caller frame.
 */
public final class CallerFrameContinuation implements A6.d_2, C6.d_2 {

    public final A6.d_2 delegate;

    public final A6.i_2 context;

    public CallerFrameContinuation(A6.d_2 delegate, A6.i_2 context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final C6.d_2 getCallerFrame() {
        // Only a delegate that is itself a frame is exposed; otherwise the frame chain ends here.
        return (delegate instanceof C6.d_2) ? (C6.d_2) delegate : null;
    }

    @Override
    public final A6.i_2 getContext() {
        // This is the context given at construction, not the delegate's.
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
