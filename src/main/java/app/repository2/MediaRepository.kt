package app.repository2

import api.ApiClient
import app.download.sync.MediaRepositoryProvider
import app.download.sync.SiteRepositoryProvider
import api.SourceResolver
import app.details.ChapterFilter
import com.bumptech.glide.d_2
import org.json.JSONException
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

class MediaRepository(
    private val remoteSource: ApiClient,
    private val repositoryGetter: SiteRepositoryProvider,
    val localSourceGetter: MediaRepositoryProvider
) {

    /** The chapter sources by site (the readers and the title page load chapter lists through it). */
    val sources: SiteRepositoryProvider
        get() = repositoryGetter

    suspend fun getMedia(media: Media, offlineFirst: Boolean): ChapterFilter? {
        // Only a null result moves on to the other source; an exception from the first one, such
        // as JSONException, propagates without trying the second.
        return if (offlineFirst) {
            val local = localSourceGetter
                .repositoryFor(media.sourceId)
                .getFilter(media.slugUrl)
            if (local != null) {
                local
            } else {
                remoteSource.mediaApi.fetchMediaDetails(media)
            }
        } else {
            val remote = remoteSource.mediaApi.fetchMediaDetails(media)
            if (remote != null) {
                remote
            } else {
                localSourceGetter
                    .repositoryFor(media.sourceId)
                    .getFilter(media.slugUrl)
            }
        }
    }

    /**
     * The chapters of the downloaded copy of [slug] on site [source] (null when none is stored);
     * [versionId] is the version the title page shows.
     */
    suspend fun getLocalChapters(versionId: Int, slug: String, source: String): List<ru.zenvavo.ui.content.data.Chapter>? =
        localSourceGetter.repositoryFor(source).readContentList(slug)?.filterIsInstance<ru.zenvavo.ui.content.data.Chapter>()

    /**
     * Returns either the grouped form or the raw list, hence Any?.
     */
    suspend fun getMediaList(page: Int, category: String, siteId: String): Any? {
        // Any failure while resolving the repository or reading files counts as a missing list and
        // gives null.
        val remoteList = runCatching {
            val repository = localSourceGetter.repositoryFor(siteId)
            repository.collectDirFiles(category, page)
        }.getOrNull() ?: return null
        // The first two site configs get the list grouped, the others get it as is
        val ordinal = SourceResolver.getSiteConfig(siteId).ordinal
        return if (ordinal == 0 || ordinal == 1) d_2.w0(remoteList as List<Chapter>) else remoteList
    }
}
