package app.flow;

/**
 * Collector that forwards values to the channel of a producer scope.
 */
public final class ForwardingCollector implements X6.i_2 {
    public final W6.u_2 collector;

    public ForwardingCollector(W6.u_2 collector) {
        this.collector = collector;
    }

    @Override
    public final Object emit(Object value, A6.d_2 continuation) {
        Object result = ((W6.t_2) collector).e.m(continuation, value);
        // A suspension from the channel is passed through; any other result is reported as
        // w6.w_2.a.
        if (result == B6.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return w6.w_2.a;
    }
}
