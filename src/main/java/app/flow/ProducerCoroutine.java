package app.flow;

public final class ProducerCoroutine extends Z6.t_2 {

    public ProducerCoroutine(A6.d_2 continuation, A6.i_2 context) {
        super(continuation, context);
    }

    @Override
    public final boolean G(Throwable cause) {
        // FlowCancellationException counts as handled; every other cause is passed to C.
        if (cause instanceof FlowCancellationException) {
            return true;
        }
        return C(cause);
    }
}
