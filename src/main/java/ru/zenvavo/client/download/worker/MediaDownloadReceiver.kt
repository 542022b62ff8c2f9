/*
 * Broadcast receiver for Cancel, Pause and Resume actions on a download. The intent's data string
 * names the item, and its "source" extra names the extension. The DownloadManager is pulled from
 * the Hilt application component on the first broadcast.
 */
package ru.zenvavo.client.download.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppComponent
import app.download.DownloadManager
import app.di.AppComponent as ComponentManager
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch

class MediaDownloadReceiver : BroadcastReceiver() {

    lateinit var downloadManager: DownloadManager
    val lock = Any()

    @Volatile
    var injected = false

    /**
     * Double-checked on the volatile flag under a private lock, so the component lookup happens
     * once. The flag is set only after downloadManager is assigned.
     */
    fun inject(context: Context, intent: Intent?) {
        if (!injected) {
            synchronized(lock) {
                if (!injected) {
                    val application = Contexts.getApplication(context.applicationContext)
                    // Throws IllegalArgumentException when the application is not Hilt-generated,
                    // since no component exists to inject from.
                    if (application !is GeneratedComponentManager<*>) {
                        throw IllegalArgumentException(
                            "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp " +
                                    "Application. Found: ${application::class.java}"
                        )
                    }
                    val component = application.generatedComponent()
                    downloadManager = ((component as ComponentManager) as AppComponent)
                        .downloadManagerProvider.get() as DownloadManager
                    injected = true
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        inject(context, intent)
        // Intents missing either the data string or the source extra are dropped before the action
        // is examined.
        val dataString = intent?.dataString ?: return
        val source = intent.getStringExtra("source") ?: return
        // Any other action matches no branch and does nothing.
        when (intent.action) {
            "ru.zenvavo.MediaDownloadReceiver.Cancel" ->
                downloadManager.getExtensionDownloaders(
                    extensionId = source
                ).cancel(dataString)
            "ru.zenvavo.MediaDownloadReceiver.Pause" -> {
                val manager = downloadManager
                // An unknown download gives null and is ignored. Pause runs in a coroutine on the
                // manager's scope, so onReceive returns without waiting for it.
                manager.findDownloader(dataString)?.let { downloader ->
                    manager.scope.launch {
                        manager.pause(downloader, dataString)
                    }
                }
            }
            "ru.zenvavo.MediaDownloadReceiver.Resume" -> {
                val manager = downloadManager
                // Notification 2 is cancelled before resuming. Resume, like Cancel, finds its
                // downloaders by source, while Pause looks up by data string alone.
                manager.notifier.notificationManager.cancel(2)
                manager.getExtensionDownloaders(
                    extensionId = source
                ).let { downloaders ->
                    downloaders.loader.resume(dataString, downloaders.repository, downloaders)
                }
            }
        }
    }

}
