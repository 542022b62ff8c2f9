package app.notifications

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import app.prefs.PreferenceStore
import app.ui.binding.SheetCollectionRulesBinding
import com.google.android.material.button.MaterialButton

/* Names the settings switches' listener uses. */

/** The app's channel named [name], or null (= getNotificationChannel). */
@RequiresApi(Build.VERSION_CODES.O)
internal fun NotificationManagerCompat.findChannel(name: String): NotificationChannel? = getNotificationChannel(name)

/** Registers [channel] (= createNotificationChannel). */
@RequiresApi(Build.VERSION_CODES.O)
internal fun NotificationManagerCompat.createChannel(channel: NotificationChannel) = createNotificationChannel(channel)

/** The stored flag [key] (= booleanPreference). */
internal fun PreferenceStore.getBooleanPreference(key: String, defaultValue: Boolean) = booleanPreference(key, defaultValue)

/** The rules sheet's confirm control, enabled once the rules are accepted (= saveButton). */
internal val SheetCollectionRulesBinding.rulesContainer: MaterialButton
    get() = saveButton
