/*
 * Picks the download DAO for a source by looking up the source's content type and fetching the
 * matching DAO from the DownloadComponent entry point. Both getters resolve through the same entry
 * point, and resolveSyncer selects one of them by ordinal.
 */
package app.download.sync

import android.content.Context
import api.ContentType
import api.SourceResolver
import app.di.AppComponent
import app.di.DownloadComponent
import app.download.dao.BookDownloadDao
import app.download.dao.IDownloadSyncer
import app.download.dao.MangaDownloadDao
import app.util7.AppUtils
import app.download.DownloadEntity
import ru.zenvavo.client.db.entities.download.MediaEntity

class DownloadSyncerProvider(private val context: Context) {

    fun getChapterSyncer(): BookDownloadDao {
        // The entry point is cast to AppComponent to reach the DAO providers.
        return (AppUtils.getEntryPoint(context, DownloadComponent::class.java) as AppComponent)
            .bookDownloadDaoProvider.get()
    }

    fun resolveSyncer(source: String): IDownloadSyncer<MediaEntity, DownloadEntity> {
        val contentType: ContentType = SourceResolver.getSiteConfig(source)
        // Ordinal 0 maps to the manga DAO and ordinal 1 to the book DAO; any other content type
        // throws, naming its label.
        val syncer = when (contentType.ordinal) {
            0 -> getMediaSyncer()
            1 -> getChapterSyncer()
            else -> throw IllegalStateException("Unsupported content type: " + contentType.label)
        }
        // The unchecked cast lets callers use either DAO through a single syncer interface.
        return syncer as IDownloadSyncer<MediaEntity, DownloadEntity>
    }

    fun getMediaSyncer(): MangaDownloadDao {
        return (AppUtils.getEntryPoint(context, DownloadComponent::class.java) as AppComponent)
            .mangaDownloadDaoProvider.get()
    }
}
