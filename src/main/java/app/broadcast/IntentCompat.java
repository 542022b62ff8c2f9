/*
 * Reads a Parcelable extra from an Intent using the lookup that takes a class.
 */
package app.broadcast;

import android.content.Intent;

public abstract class IntentCompat {
    public static Object getParcelableExtra(Intent intent, String name, Class cls) {
        return intent.getParcelableExtra(name, cls);
    }
}
