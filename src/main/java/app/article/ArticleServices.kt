package app.article

import app.api.MediaRemoteSource
import app.review2.FaqApi
import ru.zenvavo.client.source.SourceType

/* The client calls of the FAQ and article screens under the names their jobs use; a site is passed
 * as its SourceType and sent as its siteId. */

/** The FAQ requests (categories, the articles of a category, one article by slug). */
internal val api.ApiClient.siteConfig: FaqApi
    get() = faqApi

internal suspend fun FaqApi.fetchCategories(source: SourceType) = fetchCategories(source.siteId)

internal suspend fun FaqApi.fetchArticle(source: SourceType, slug: String) = fetchArticle(source.siteId, slug)

/** The articles of category [categoryId] (= fetchArticlesByCategory). */
internal suspend fun FaqApi.fetchNews(categoryId: Long, source: SourceType) = fetchArticlesByCategory(categoryId, source.siteId)

/** The vote requests. */
internal fun api.ApiClient.getMediaService(): MediaRemoteSource = mediaRemoteSource

internal suspend fun MediaRemoteSource.sendVote(voteType: Int, id: Long, source: SourceType, content: String) =
    sendVote(voteType, id, source.siteId, content)
