/*
 * Collects its upstream flow straight into the given collector. The context, capacity and overflow
 * settings are kept by the ChannelFlowOperator base and carried into each copy that create makes.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

public final class ContextFlow extends ChannelFlowOperator {
    // Bits 2, 4 and 8 of defaultsMask replace context, capacity and onBufferOverflow with defaults
    public ContextFlow(Flow flow, CoroutineContext context, int capacity, int onBufferOverflow, int defaultsMask) {
        // The overflow argument is 1-based: 1 picks SUSPEND, 2 DROP_OLDEST and 3 DROP_LATEST. For
        // example, defaultsMask 10 sets bits 2 and 8, giving the empty context, the given capacity
        // and SUSPEND.
        super(flow, (defaultsMask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context, (defaultsMask & 4) != 0 ? -3 : capacity, BufferOverflow.values()[((defaultsMask & 8) != 0 ? 1 : onBufferOverflow) - 1]);
    }

    @Override
    public final ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Adding 1 to the ordinal restores the 1-based code the constructor expects, so the
        // settings survive the round trip.
        return new ContextFlow(this.flow, context, capacity, onBufferOverflow.ordinal() + 1);
    }

    @Override
    public final Flow dropChannelOperators() {
        // Dropping channel operators leaves the upstream flow itself.
        return this.flow;
    }

    @Override
    public final Object flowCollect(FlowCollector collector, Continuation continuation) {
        Object b = this.flow.collect(collector, continuation);
        // A suspension is passed through; any other result is replaced by Unit.INSTANCE.
        return b == CoroutineSingletons.COROUTINE_SUSPENDED ? b : Unit.INSTANCE;
    }

    public ContextFlow(Flow flow, CoroutineContext context, int capacity, int onBufferOverflow) {
        super(flow, context, capacity, BufferOverflow.values()[onBufferOverflow - 1]);
    }
}
