/*
 * Cancellation exception with only a message. ProducerCoroutine treats a child failing with it as
 * handled instead of cancelling itself.
 */
package app.flow;

import java.util.concurrent.CancellationException;

public final class FlowCancellationException extends CancellationException {

    public FlowCancellationException(String message) {
        super(message);
    }

    @Override
    public final Throwable fillInStackTrace() {
        // The stack trace is not recorded
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
