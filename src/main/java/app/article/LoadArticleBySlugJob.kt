package app.article

import api.ApiSettings
import errors.ToastException

/**
 * Загружает конкретную статью по slug с сервера и сохраняет её во вью модель.
 */
class LoadArticleBySlugJob(
    private val viewModel: ArticleViewModel,
    private val slug: String,
) {
    suspend operator fun invoke() {
        // On failure, article keeps its previous value, and only a ToastException resource is sent
        // to events.
        runCatching {
            viewModel.article.value =
                viewModel.remoteSource.siteConfig.fetchArticle(ApiSettings.defaultSource, slug)
        }.onFailure { t ->
            if (t is ToastException) viewModel.events.send(t.resource)
            t.printStackTrace()
        }
    }
}
