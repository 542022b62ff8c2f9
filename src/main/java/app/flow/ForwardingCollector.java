package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that forwards values to the channel of a producer scope.
 */
public final class ForwardingCollector implements FlowCollector {
    public final ProducerScope collector;

    public ForwardingCollector(ProducerScope collector) {
        this.collector = collector;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object result = collector.getChannel().send(value, continuation);
        // A suspension from the channel is passed through; any other result is reported as
        // Unit.INSTANCE.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
