package app.flow;

public final class ContextFlow extends ChannelFlow {
    // Bits 2, 4 and 8 of defaultsMask replace context, capacity and onBufferOverflow with defaults
    public ContextFlow(X6.h flow, A6.i_2 context, int capacity, int onBufferOverflow, int defaultsMask) {
        // Example: a mask of 6 resets context and capacity but keeps the given onBufferOverflow.
        super(flow, (defaultsMask & 2) != 0 ? A6.j_2.b : context, (defaultsMask & 4) != 0 ? -3 : capacity, (defaultsMask & 8) != 0 ? 1 : onBufferOverflow);
    }

    @Override
    public final FusibleFlow create(A6.i_2 context, int capacity, int onBufferOverflow) {
        // Copies use the four-argument constructor, so no defaults are substituted.
        return new ContextFlow(this.flow, context, capacity, onBufferOverflow);
    }

    @Override
    public final X6.h getSource() {
        return this.flow;
    }

    @Override
    public final Object collectFlow(X6.i_2 collector, A6.d_2 continuation) {
        Object b = this.flow.b(collector, continuation);
        // A suspension is passed through; any other result is replaced by w6.w_2.a.
        return b == B6.a_2.COROUTINE_SUSPENDED ? b : w6.w_2.a;
    }

    public ContextFlow(X6.h flow, A6.i_2 context, int capacity, int onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }
}
