package app.flow;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProducerFlow extends ChannelFlow {
    public final SuspendLambda block;

    public ProducerFlow(Function3 function3, Flow flow, CoroutineContext context, int capacity, int onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
        // The function is stored as SuspendLambda; create casts it back, so copies share the same block.
        this.block = (SuspendLambda) function3;
    }

    @Override
    public final FusibleFlow create(CoroutineContext context, int capacity, int onBufferOverflow) {
        return new ProducerFlow((Function3) this.block, this.flow, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object collectFlow(FlowCollector collector, Continuation continuation) {
        // Collection runs through a CollectScopeBlock; a non-suspended result is replaced by
        // Unit.INSTANCE.
        Object b = U6.B_2.f(new CollectScopeBlock(this, collector, null), continuation);
        return b == CoroutineSingletons.COROUTINE_SUSPENDED ? b : Unit.INSTANCE;
    }
}
