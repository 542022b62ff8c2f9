package constraints;

import android.content.Context;

import shared.WorkClock;
import shared.WorkLogger;

import tracking.ConstraintsTracker;

/**
 * Holds the context, clock and startId for one command, plus a tracker over the work manager's
 * constraint trackers.
 */
public final class ConstraintsCommandHandler {
    public static final String TAG = WorkLogger.tagWithPrefix("ConstraintsCmdHandler");
    public final Context context;
    public final WorkClock clock;
    public final int startId;
    public final ConstraintsTracker constraintsTracker;

    public ConstraintsCommandHandler(Context context, WorkClock clock, int startId, BulkUpdateContinuation bulkUpdateContinuation) {
        this.context = context;
        this.clock = clock;
        this.startId = startId;
        // Reads bulkUpdateContinuation.workManager at construction, so it must already be set.
        this.constraintsTracker = new ConstraintsTracker(bulkUpdateContinuation.workManager.trackers);
    }
}
