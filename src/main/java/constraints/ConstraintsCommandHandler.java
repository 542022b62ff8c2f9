/*
 * Holds what a constraints command needs: the context, a clock, the service start id and a
 * constraints tracker built from the work manager's trackers, reached through the continuation
 * passed in. It only stores these; nothing in this class reads them.
 */
package constraints;

import android.content.Context;

import androidx.work.Clock;
import androidx.work.Logger;

import androidx.work.impl.constraints.WorkConstraintsTracker;

public final class ConstraintsCommandHandler {
    public static final String TAG = Logger.tagWithPrefix("ConstraintsCmdHandler");
    public final Context context;
    public final Clock clock;
    public final int startId;
    public final WorkConstraintsTracker constraintsTracker;

    public ConstraintsCommandHandler(Context context, Clock clock, int startId, BulkUpdateContinuation bulkUpdateContinuation) {
        this.context = context;
        this.clock = clock;
        this.startId = startId;
        this.constraintsTracker = new WorkConstraintsTracker(bulkUpdateContinuation.workManager.trackers);
    }
}
