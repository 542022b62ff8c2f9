package app.catalog.fragment

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.DividerItemDecoration
import callbacks.ViewPredicate
import widget.paging.EndlessScrollListener

/** The divider call form with R8's default mask: the divider draws over the rows ([mask] unused). */
@Suppress("UNUSED_PARAMETER")
fun DividerItemDecoration(
    context: Context,
    resId: Int,
    horizontalMargin: Int,
    prevProvider: ViewPredicate?,
    nextProvider: ViewPredicate?,
    mask: Int,
) = DividerItemDecoration(context, resId, horizontalMargin, prevProvider, nextProvider)

/**
 * The folder page's paging listener ([kind] 7): near the list's end it asks the page's loader for
 * the next page.
 */
@Suppress("UNUSED_PARAMETER")
fun EndlessScrollListener(
    fragment: CatalogFragment,
    layoutManager: RecyclerView.LayoutManager,
    kind: Int,
): EndlessScrollListener = object : EndlessScrollListener(layoutManager) {
    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        fragment.viewModel.pageLoader(fragment.requireArguments().getInt("folderId")).load(false)
    }
}
