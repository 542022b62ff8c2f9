/*
 * Closes the given resource each time it is invoked and ignores the argument. Any Throwable from
 * close is swallowed, and Unit is always returned.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.Closeable;

public final class CancelOnErrorHandler implements Function1<Object, Object> {
    public final Closeable resource;

    public CancelOnErrorHandler(Closeable resource) {
        this.resource = resource;
    }

    @Override
    public final Object invoke(final Object obj) {
        try {
            this.resource.close();
        } catch (final Throwable ignored) {
            // failures while closing are ignored
        }
        return Unit.INSTANCE;
    }
}
