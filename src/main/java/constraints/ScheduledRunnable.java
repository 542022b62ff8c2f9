/*
 * Defers a call to FetchByCategoryContinuation.start or stop on the stored handler until the
 * runnable is run: kind 0 starts and any other kind stops.
 */
package constraints;

public final class ScheduledRunnable implements Runnable {
    public final int kind;
    public final FetchByCategoryContinuation handler;

    public ScheduledRunnable(FetchByCategoryContinuation fetchByCategoryContinuation, int kind) {
        this.kind = kind;
        this.handler = fetchByCategoryContinuation;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FetchByCategoryContinuation.start(this.handler);
                return;
            default:
                FetchByCategoryContinuation.stop(this.handler);
                return;
        }
    }
}
