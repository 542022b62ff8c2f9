package app.comments2

import app.ui.comments.GlobalError
import kotlinx.coroutines.flow.StateFlow
import network.NetworkState
import ru.zenvavo.R
import ru.zenvavo.client.source.SourceType
import kotlin.jvm.internal.Ref

/**
 * Follows the network state on the title page ([fragment]) while its view is there. When the
 * connection comes or goes (against [state], the availability last seen), the comments start over
 * (the loader's job is cancelled and its comments dropped, the comments page shows its loading row and
 * loads again on its next resume), the comments page is kept as the last page only while online, the
 * pager takes the changed pages and the tabs are named again, with the loaded chapters' count on the
 * chapters tab.
 */
suspend fun ChangeTrackingCollector(flow: StateFlow<NetworkState>, fragment: BookmarkFragment, state: Ref.BooleanRef) {
    flow.collect { networkState ->
        if (fragment.hasBinding() && state.element != networkState.isAvailable) {
            state.element = networkState.isAvailable

            val viewModel = fragment.viewModel
            viewModel.commentsLoader.loadJob?.cancel()
            viewModel.commentsLoader.commentsState.value = null
            viewModel.commentsState.value = listOf(GlobalError.Loading(true))
            viewModel.isFirstLoad = true

            val items = fragment.pageAdapter.items
            val lastFragment = items.getOrNull(items.size - 1)
            if (state.element) {
                if (lastFragment !is CommentsFragment) {
                    fragment.pageAdapter.addItem(CommentsFragment())
                }
            } else if (lastFragment is CommentsFragment) {
                items.remove(lastFragment)
            }

            // A limit equal to the page count keeps every page alive; the adapter is set again so
            // the pager takes the changed pages.
            val pager = fragment.binding!!.pager
            pager.offscreenPageLimit = items.size
            pager.adapter = fragment.pageAdapter
            fragment.setupTabs()

            val totalChapters = viewModel.chapters.value?.size ?: 0
            if (viewModel.media.sourceId != SourceType.ANIMELIB.siteId && totalChapters > 0) {
                fragment.setTabBadge(totalChapters, fragment.getString(R.string.tab_chapters))
            }
        }
    }
}
