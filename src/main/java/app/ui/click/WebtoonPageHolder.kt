/*
 * Binds one webtoon page: the loaded image uri goes to binding.extra, which is shown while
 * loading, hidden on reset and cleared when content is bound, while PageViewHolder handles the
 * rest of the page's life cycle.
 */
package app.ui.click

import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout
import reader.PageViewHolder
import app.content.media.PageController
import app.reader4.PageListener
import app.reader4.NotesFragmentBase

/**
 * ViewHolder for webtoon reader pages.
 */
class WebtoonPageHolder(
    binding: View,
    pager: PageController,
    pageViewPool: PageListener,
    fragment: NotesFragmentBase<*>,
) : PageViewHolder(binding, pager, pageViewPool, fragment) {

    override fun onImageLoaded(src: Uri, type: Int) {
        binding.extra.setImageUri(src, type)
    }

    override fun showLoading() {
        getLoadingView().isVisible = true
        errorView?.isVisible = false
        binding.extra.setHidden(false)
    }

    override fun reset() {
        super.reset()
        binding.extra.setHidden(true)
    }

    override fun bindContent() {
        binding.extra.clearImage()
    }
}
