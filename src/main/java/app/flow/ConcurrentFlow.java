/*
 * A fusible flow that collects its source through a MergeCollector and carries a concurrency value
 * alongside the context, capacity and overflow settings it is built with. collectImpl connects the
 * source to the producer scope, create makes copies with new buffer settings, and startProducer
 * launches the producing coroutine and returns it as the channel.
 */
package app.flow;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.ProducerScope;

public final class ConcurrentFlow extends FusibleFlow {
    public final int concurrency;
    public final F1.c_2 source;
    public ConcurrentFlow(F1.c_2 source, int concurrency, CoroutineContext context, int capacity, int onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.source = source;
        this.concurrency = concurrency;
    }

    @Override
    public final String describe() {
        int c = this.concurrency;
        // For example, a concurrency of 4 is described as concurrency=4.
        return "concurrency=" + c;
    }

    @Override
    public final Object collectImpl(ProducerScope scope, Continuation continuation) {
        int calls = d7.i_2.a;
        d7.h semaphore = new d7.h(this.concurrency, 0);
        // Values reaching this collector are sent to the producer scope's channel.
        ForwardingCollector collector = new ForwardingCollector(scope);
        // The parent Job is read from the caller's context and handed to the MergeCollector
        // together with the scope and the forwarding collector.
        Job parentJob = (Job) continuation.getContext().d(U6.y_2.c);
        MergeCollector mergeCollector = new MergeCollector(parentJob, semaphore, scope, collector, 0);
        Object b = this.source.b(mergeCollector, continuation);
        // A suspension is passed through; otherwise the collection has finished, with Unit as its
        // value.
        return b == CoroutineSingletons.COROUTINE_SUSPENDED ? b : Unit.INSTANCE;
    }

    @Override
    public final FusibleFlow create(CoroutineContext context, int capacity, int onBufferOverflow) {
        // Copies keep the same source and concurrency; only the context, capacity and overflow
        // change.
        return new ConcurrentFlow(this.source, this.concurrency, context, capacity, onBufferOverflow);
    }

    @Override
    public final ReceiveChannel startProducer(CoroutineScope scope) {
        ProduceBlock producer = new ProduceBlock(this, null);
        Channel channel = w7.k_2.a(this.capacity, 1, 4);
        CoroutineContext context = U6.B_2.t(scope, this.context);
        W6.t_2 coroutine = new W6.t_2(context, channel);
        coroutine.g0(1, coroutine, producer);
        return coroutine;
    }
}
