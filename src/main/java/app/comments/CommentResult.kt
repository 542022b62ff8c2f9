package app.comments

import app.catalog.CatalogLabel
import app.ui.binding.TextViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Holder set-up of the catalog list's plain rows (app.bookmarks.adapter.BookmarkAdapterDelegates), one kind a row:
 * 8 shows a CatalogLabel's message in its text row; 6 (header), 7 (loading overlay) and 9 (loading spinner) have
 * nothing to bind.
 */
class CommentResult(private val kind: Int) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (kind) {
            8 -> holder.bind { (holder.binding as TextViewBinding).text.text = (holder.item as CatalogLabel).message }
            else -> {}
        }
    }
}
