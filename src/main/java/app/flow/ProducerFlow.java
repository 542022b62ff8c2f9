package app.flow;

public final class ProducerFlow extends ChannelFlow {
    public final C6.i_2 block;

    public ProducerFlow(J6.q_2 function3, X6.h flow, A6.i_2 context, int capacity, int onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
        // The function is stored as C6.i_2; create casts it back, so copies share the same block.
        this.block = (C6.i_2) function3;
    }

    @Override
    public final FusibleFlow create(A6.i_2 context, int capacity, int onBufferOverflow) {
        return new ProducerFlow((J6.q_2) this.block, this.flow, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object collectFlow(X6.i_2 collector, A6.d_2 continuation) {
        // Collection runs through a CollectScopeBlock; a non-suspended result is replaced by
        // w6.w_2.a.
        Object b = U6.B_2.f(new CollectScopeBlock(this, collector, null), continuation);
        return b == B6.a_2.COROUTINE_SUSPENDED ? b : w6.w_2.a;
    }
}
