package app.session

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The sessions DataStore seen as a flow of [SessionData]; [currentSession] holds the latest value
 * (SessionCollectJob keeps it up to date). A read error is logged and read as empty data.
 */
class SessionRepository(dataStore: DataStore<Preferences>) {
    @JvmField
    val currentSession = AtomicReference<SessionData?>(null)

    val sessionFlow: Flow<SessionData> = dataStore.data
        .catch { exception ->
            if (exception !is IOException) throw exception
            Log.e("FirebaseSessionsRepo", "Error reading stored session data.", exception)
            emit(emptyPreferences())
        }
        .map { SessionData(it[ProcessUtils.SESSION_ID_KEY]) }
}
