/*
 * Coroutine exception handler that prints the stack trace of each exception it receives to
 * standard error and does nothing else; the caller chooses the context key.
 */
package app.ui2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public ExceptionLogger(CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        exception.printStackTrace();
    }
}
