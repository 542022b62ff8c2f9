package app.flow;

import kotlinx.coroutines.flow.FlowCollector;
import java.util.concurrent.CancellationException;

/**
 * This exception that is thrown when there is nothing to collect anymore in a collector.
 */
public final class AbortFlowException extends CancellationException {
    public final transient FlowCollector flow;

    /**
     * Records the collector that stopped; the message text is always the same.
     */
    public AbortFlowException(FlowCollector flow) {
        super("Flow was aborted, no more elements needed");
        this.flow = flow;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // The stack trace is not recorded
        setStackTrace(new StackTraceElement[0]);
        // Returns itself with an empty trace, so constructing this walks no stack.
        return this;
    }
}
