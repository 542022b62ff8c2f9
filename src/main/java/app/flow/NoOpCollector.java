package app.flow;

/**
 * No-op flow collector, silently consumes all emissions.
 */
public final class NoOpCollector implements X6.i_2 {

    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object value, A6.d_2 continuation) {
        // Do nothing
        return w6.w_2.a;
    }

}
