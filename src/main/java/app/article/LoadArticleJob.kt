/*
 * Fetches the category list into defaultArticle. On failure the old value stays, and a
 * ToastException also queues its message on events.
 */
package app.article

import api.ApiSettings
import errors.ToastException

/**
 * Загружает данные по умолчанию, когда slug статьи не передан.
 */
class LoadArticleJob(private val viewModel: ArticleViewModel) {
    suspend operator fun invoke() {
        runCatching {
            viewModel.defaultArticle.value =
                viewModel.remoteSource.siteConfig.fetchCategories(ApiSettings.defaultSource)
        }.onFailure { t ->
            if (t is ToastException) viewModel.events.send(t.resource)
            t.printStackTrace()
        }
    }
}
