/*
 * Channel flow operator that keeps a three-argument suspend block and collects its upstream inside
 * a coroutineScope through CollectScopeBlock, which receives the upstream flow, the collector and
 * the block. Copies made by create share the same block and upstream and change only the context,
 * capacity and overflow.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

public final class ProducerFlow extends ChannelFlowOperator {
    public final SuspendLambda block;

    public ProducerFlow(Function3 function3, Flow flow, CoroutineContext context, int capacity, int onBufferOverflow) {
        // The overflow argument is 1-based, so 1 selects SUSPEND and 3 selects DROP_LATEST.
        super(flow, context, capacity, BufferOverflow.values()[onBufferOverflow - 1]);
        // The function is stored as SuspendLambda; create casts it back, so copies share the same block.
        this.block = (SuspendLambda) function3;
    }

    @Override
    public final ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Ordinal plus one turns the overflow back into the 1-based code the constructor takes.
        return new ProducerFlow((Function3) this.block, this.flow, context, capacity, onBufferOverflow.ordinal() + 1);
    }

    @Override
    public final Object flowCollect(FlowCollector collector, Continuation continuation) {
        // Collection runs through a CollectScopeBlock; a non-suspended result is replaced by
        // Unit.INSTANCE.
        Object b = CoroutineScopeKt.coroutineScope(new CollectScopeBlock(this.flow, collector, this.block), continuation);
        return b == CoroutineSingletons.COROUTINE_SUSPENDED ? b : Unit.INSTANCE;
    }
}
