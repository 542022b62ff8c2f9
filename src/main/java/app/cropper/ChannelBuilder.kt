package app.cropper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Builds the app's notification channel (API 26+): lights, vibration and the launcher badge on. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelBuilder {
    /** Nothing to set up before a channel is built; kept for the call sites. */
    @JvmStatic
    fun prepare() {
    }

    /** A channel named [name] (also its id) with [description], at default importance. */
    @JvmStatic
    fun create(name: String, description: String): NotificationChannel =
        NotificationChannel(name, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
            this.description = description
        }

    @JvmStatic
    fun setupLights(channel: NotificationChannel) {
        channel.enableLights(true)
    }

    @JvmStatic
    fun setupVibration(channel: NotificationChannel) {
        channel.enableVibration(true)
    }

    @JvmStatic
    fun setupBadge(channel: NotificationChannel) {
        channel.setShowBadge(true)
    }
}
