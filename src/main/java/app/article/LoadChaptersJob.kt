/*
 * Fetches category articleId's articles and stores the raw pair in rawItems. It then publishes
 * sections: the articles grouped by owner in first-seen order, each group under a StringItem
 * label.
 */
package app.article

import api.ApiSettings
import app.list.StringItem
import app.list.TimestampItem
import app.list.VoteItem
import errors.ToastException

/**
 * Загружает список статей по идентификатору и группирует их по разделам.
 */
class LoadChaptersJob(
    private val viewModel: ArticleViewModel,
    private val articleId: Long,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        runCatching {
            viewModel.remoteSource.siteConfig.fetchNews(articleId, ApiSettings.defaultSource)
        }.onSuccess { chapters ->
            viewModel.rawItems.value = chapters
            val chapterList = chapters?.second
            if (!chapterList.isNullOrEmpty()) {
                // LinkedHashMap keeps owners in the order they first appear, which sets the order
                // of the sections.
                val sectionsMap = LinkedHashMap<TimestampItem?, MutableList<VoteItem>>()
                chapterList.forEach { chapter ->
                    val entries = sectionsMap.getOrPut(chapter.owner) { ArrayList() }
                    entries.add(chapter)
                }
                var sections: List<Any> = chapterList
                // The flat list is kept only when one owner holds every article and its count is
                // null. For example, three articles sharing one owner with a null count are
                // published as those three items, with no label.
                if (sectionsMap.size != 1 || chapterList.first().owner?.count != null) {
                    sections = buildList {
                        sectionsMap.forEach { (timestamp, entries) ->
                            if (!ArticleViewModel.noneIds.contains(timestamp?.id)) {
                                add(StringItem(timestamp!!.label))
                                // Footer articles are left out of each group.
                                addAll(entries.filterNot {
                                    ArticleViewModel.footerSlugs.contains(it.subtitle)
                                })
                            }
                        }
                    }
                }
                viewModel.sections.value = sections
            } else {
                // A null or empty list clears sections instead of keeping the old value.
                viewModel.sections.value = null
            }
        }.onFailure { t ->
            if (t is ToastException) viewModel.events.send(t.resource)
            t.printStackTrace()
        }
    }
}
