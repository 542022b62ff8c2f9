package app.callbacks;

/**
 * Single-method callback that hands one MediaItem2 to the implementer.
 */
public interface ResultCallback {
    void onResult(MediaItem2 item);
}
