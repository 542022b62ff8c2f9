/*
 * Click handlers for bookmark rows and for the similar-rules dialog. The row handlers read
 * holder.item at click time and call BookmarkCallback; when canSelect is false they pass -1 to
 * openPreview instead of the media's status. ClickListener5 gathers the checked boxes and launches
 * a background load through the fragment's view model.
 */
package app.ui.bookmarks

import kotlinx.coroutines.Dispatchers

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.children
import bookmarklist.BookmarkCallback
import databinding.SimilarRulesBinding
import app.dependency.core.GridMediaItem
import app.dependency.core.ListMediaItem
import app.ui.click.LambdaDispatcher
import app.comments2.AcceptSimilarRulesAction
import app.comments2.SimilarMediaLoader
import app.comments2.SimilarRulesFragment
import ui.base.BaseViewModel

class ClickListener2(private val holder: AdapterDelegateViewBindingViewHolder<*, *>, private val canSelect: Boolean, private val callback: BookmarkCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        val m = (holder.item as GridMediaItem).media
        val status = if (canSelect) m.status else -1
        callback.openPreview(m.media, status)
    }
}

class ClickListener3(private val holder: AdapterDelegateViewBindingViewHolder<*, *>, private val canSelect: Boolean, private val callback: BookmarkCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        val m = (holder.item as GridMediaItem).media
        // A whole-cell tap opens the reader when totalNumber is positive; a total of 0 or less
        // falls back to the preview.
        if (m.totalNumber > 0) {
            callback.openReader(m.media, m.content)
        } else {
            val status = if (canSelect) m.status else -1
            callback.openPreview(m.media, status)
        }
    }
}

class ClickListener4(private val binding: AdapterDelegateViewBindingViewHolder<*, *>, private val canSelect: Boolean, private val callback: BookmarkCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        val m = (binding.item as ListMediaItem).media
        val status = if (canSelect) m.status else -1
        callback.openPreview(m.media, status)
    }
}

class ClickListener5(private val fragment: SimilarRulesFragment, private val canSelect: Boolean, private val binding: SimilarRulesBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        val items = buildList {
            // The index counts every child of the container, checkbox or not, so a non-checkbox
            // child shifts the numbers. Children [checked, unchecked, checked] give [1, 3].
            for ((i, view) in binding.container.children.withIndex()) {
                if (view is AppCompatCheckBox && view.isChecked) {
                    // checked positions are collected 1-based
                    add(i + 1)
                }
            }
        }
        val checkedIds = items.toIntArray()
        // viewModel, media and loading are read on each click, so a click uses their values at
        // that moment.
        val viewModel = fragment.viewModel.value
        val media = fragment.media.value
        val loading = fragment.loading.value
        // These two become the finish and error callbacks handed to SimilarMediaLoader.
        val onFinishedBlock = AcceptSimilarRulesAction(canSelect, fragment)
        val onErrorBlock = LambdaDispatcher(25,
            fragment)
        // The loader runs on Dispatchers.Default inside launchWithLoadingState, which also
        // receives the loading value.
        BaseViewModel.launchWithLoadingState(viewModel, loading, Dispatchers.Default, SimilarMediaLoader(viewModel,
            media, checkedIds, onFinishedBlock, onErrorBlock))
    }
}
