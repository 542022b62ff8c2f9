package app.dao;

import android.os.Bundle;

/**
 * Library-internal copy that R8 had merged into HistoryUpdateTask and that no app code reaches (no
 * caller builds the task with operation 2): Crashlytics' report of a fatal crash event to the
 * analytics listener (E3.o_2, obfuscated firebase-crashlytics internals). It can't compile against
 * the public library; left out of the build. Moved here verbatim (a branch of HistoryUpdateTask.call).
 */
final class HistoryUpdateTaskLibraryCopies {
    public final Object call() {
        switch (operation) {
            case 2: {
                // Reports a fatal crash event with its time
                final Bundle bundle = new Bundle();
                // The flag is an int 1, not a boolean, in the bundle.
                bundle.putInt("fatal", 1);
                bundle.putLong("timestamp", this.timestamp);
                ((E3.o_2) source).k.e(bundle);
                // Returns null, unlike the database cases, which return Unit.INSTANCE.
                return null;
            }
        }
        return null;
    }
}
