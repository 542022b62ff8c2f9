package app.flow;

/**
 * Remembers a Throwable, but delegates every lookup, removal, merge and fold to the wrapped
 * context.
 */
public final class ExceptionContext implements A6.i_2 {

    public final Throwable cause;

    public final A6.i_2 context;

    public ExceptionContext(A6.i_2 context, Throwable cause) {
        this.cause = cause;
        this.context = context;
    }

    @Override
    public final A6.g_2 d(A6.h key) {
        return this.context.d(key);
    }

    @Override
    public final A6.i_2 r(A6.h key) {
        return this.context.r(key);
    }

    @Override
    public final A6.i_2 h(A6.i_2 context) {
        return this.context.h(context);
    }

    @Override
    public final Object y(Object initial, J6.p_2 operation) {
        return this.context.y(initial, operation);
    }
}
