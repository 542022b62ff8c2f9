/*
 * Maps a site id to a ContentCache by the site's content type, taking the instance from the
 * RepositoryComponent entry point.
 */
package app.download.sync

import android.content.Context
import api.ContentType
import api.SourceResolver
import app.content.cache.ContentCache
import app.di.AppComponent
import app.di.RepositoryComponent
import app.util7.AppUtils

class MediaRepositoryProvider(val context: Context) {

    fun repositoryFor(siteId: String): ContentCache {
        val contentType: ContentType = SourceResolver.getSiteConfig(siteId)
        // Ordinal 0 gets the cached chapter repository and ordinal 1 the cached chapter source;
        // any other type throws with its label.
        return when (contentType.ordinal) {
            0 -> (AppUtils.getEntryPoint(context, RepositoryComponent::class.java) as AppComponent)
                .cachedChapterRepositoryProvider.get()
            1 -> (AppUtils.getEntryPoint(context, RepositoryComponent::class.java) as AppComponent)
                .cachedChapterSourceProvider.get()
            else -> throw IllegalStateException("There is no repository for this content type: " + contentType.label)
        }
    }
}
