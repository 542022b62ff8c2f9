/*
 * Turns every broadcast it receives, whatever its action or extras, into a start of the
 * WorkManager alarm service with the constraints-changed action; the intent itself is only logged.
 */
package constraints;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

import androidx.work.Logger;

public abstract class ConstraintProxyReceiver extends BroadcastReceiver {
    public static final String TAG = Logger.tagWithPrefix("ConstraintProxy");

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.get().debug(TAG, "onReceive : " + intent);
        String commandTag = SystemAlarmCommands.TAG;
        context.startService(new Intent(context, SystemAlarmService.class).setAction("ACTION_CONSTRAINTS_CHANGED"));
    }
}
