/*
 * Defines the DataStore key for the session id and lists this app's live processes.
 * getAppProcesses keeps only the running processes whose uid equals the app's uid, and marks each
 * one by comparing its name with the application's default process name.
 */
package app.session

import android.app.ActivityManager
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object ProcessUtils {
    @JvmField
    val SESSION_ID_KEY: Preferences.Key<String> = stringPreferencesKey("session_id")

    /** Lists the running processes that share this app's uid, marking the one named like the app's own process. */
    @JvmStatic
    fun getAppProcesses(context: Context): ArrayList<RunningProcess> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        val manager = context.getSystemService("activity") as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result, not an error.
        val processes = manager?.runningAppProcesses
        val ownProcesses = (processes ?: emptyList()).filterNotNull().filter { it.uid == uid }
        val result = ArrayList<RunningProcess>(ownProcesses.size)
        for (info in ownProcesses) {
            result.add(RunningProcess(info.pid, info.importance, info.processName, info.processName == processName))
        }
        return result
    }
}
