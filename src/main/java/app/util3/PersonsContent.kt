package app.util3

import android.view.ViewGroup
import app.reader.adapter2.ReaderPagerFragment
import app.reader.adapter2.ReaderPageView
import app.ui.binding.ItemReaderPageBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.reader.adapter.PageWrapper

/**
 * Holder set-up of the pager reader's rows by [kind]. Kind 26 (fragment = the pager fragment):
 * a page of the chapter; the row keeps a page holder on its layout that loads and shows the
 * wrapped page, as ReaderPageDelegate's holders do.
 */
class PersonsContent(
    private val fragment: Any?,
    @Suppress("UNUSED_PARAMETER") navigator: Any?,
    @Suppress("UNUSED_PARAMETER") config: Any?,
    private val kind: Int,
) : (AdapterDelegateViewBindingViewHolder<PageWrapper, ItemReaderPageBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<PageWrapper, ItemReaderPageBinding>) {
        when (kind) {
            26 -> {
                val pager = fragment as ReaderPagerFragment
                // Pager pages fill the parent in both dimensions.
                holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val page = ReaderPageView(holder.itemView, pager.viewModel.pageController, pager, pager)
                val layout = page.binding.pageLayout
                layout.setOnImageEventListener(page.imageEventListener)
                layout.prepare()
                holder.bind {
                    page.bind(holder.item.root)
                }
            }
        }
    }
}
