/*
 * Wraps Context calls that register broadcast receivers, with or without the exported flag, and a
 * call that starts a foreground service.
 */
package app.broadcast;

import app.util.AppReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverCompat {
    public static Intent registerReceiver(Context context, AppReceiver broadcastReceiver, IntentFilter filter) {
        // Flags of 0 set neither RECEIVER_EXPORTED nor RECEIVER_NOT_EXPORTED, and a null scheduler
        // delivers broadcasts on the main thread.
        return context.registerReceiver(broadcastReceiver, filter, /* permission */ null, /* scheduler */ null, /* flags */ 0);
    }

    public static Intent registerReceiverExported(Context context, AppReceiver broadcastReceiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver.
        return context.registerReceiver(broadcastReceiver, filter, /* permission */ null, /* scheduler */ null, /* flags */ Context.RECEIVER_EXPORTED);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
