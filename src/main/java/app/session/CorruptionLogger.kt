package app.session

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.google.android.gms.common.util.ProcessUtils

/** Logs a corrupted sessions DataStore and replaces its content with empty preferences. */
object CorruptionLogger : (CorruptionException) -> Preferences {

    override fun invoke(ex: CorruptionException): Preferences {
        // The process name is looked up by API level: 33+ uses Process.myProcessName and 28–32
        // uses Application.getProcessName. Older levels, or a null result on 28–32, fall back to
        // ProcessUtils.getMyProcessName and then to an empty string.
        val sdk = Build.VERSION.SDK_INT
        var processName: String?
        if (sdk >= 33) {
            processName = Process.myProcessName()
        } else {
            processName = if (sdk >= 28) Application.getProcessName() else null
            if (processName == null) {
                processName = ProcessUtils.getMyProcessName() ?: ""
            }
        }
        // The exception is logged as a warning and not rethrown.
        Log.w("FirebaseSessionsRepo", "CorruptionException in sessions DataStore in $processName.", ex)
        return emptyPreferences()
    }
}
