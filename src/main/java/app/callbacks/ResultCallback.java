package app.callbacks;

/**
 * Single-method callback that hands one navigation result to the implementer.
 */
public interface ResultCallback {
    void onResult(Object result);
}
