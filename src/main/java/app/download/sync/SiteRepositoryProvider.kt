/*
 * Maps a site id to a ChapterSource by its content type, taking the instance from the
 * ContentComponent entry point. forSite and forSource both delegate to siteRepositoryFor.
 */
package app.download.sync

import android.content.Context
import api.ContentType
import api.SourceResolver
import app.di.AppComponent
import app.di.ContentComponent
import app.repository2.ChapterSource
import app.util7.AppUtils

class SiteRepositoryProvider(private val context: Context) {

    /** The repository of the site [siteId] (the readers' names for [siteRepositoryFor]). */
    fun forSite(siteId: String): ChapterSource = siteRepositoryFor(siteId)

    /**
     * Gives the same result as forSite; both exist only as entry names.
     */
    fun forSource(siteId: String): ChapterSource = siteRepositoryFor(siteId)

    fun siteRepositoryFor(siteId: String): ChapterSource {
        val contentType: ContentType = SourceResolver.getSiteConfig(siteId)
        // Ordinal 0 gets the chapterRepository2 provider's instance and ordinal 1 the chapter
        // source repository; any other type throws with its label.
        return when (contentType.ordinal) {
            0 -> (AppUtils.getEntryPoint(context, ContentComponent::class.java) as AppComponent)
                .chapterRepository2Provider.get()
            1 -> (AppUtils.getEntryPoint(context, ContentComponent::class.java) as AppComponent)
                .chapterSourceRepositoryProvider.get()
            else -> throw IllegalStateException("There is no repository for this content type: " + contentType.label)
        }
    }
}
