/*
 * An adapter delegate that claims every PageItem of the reader list and gives it a full-size pager
 * page holder. Holders are built from the image loader and both callbacks kept from the
 * constructor, and bound by handing the item to the holder.
 */
package app.ui.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import reader.PageViewHolder
import app.ui.pager.PageView
import app.ui.pager.PagerPageCallback
import app.work.data.ThemeAttrs
import app.content.media.PageController
import app.reader4.NotesFragmentBase
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import ui.reader.adapter.PageItem
import ui.reader.adapter.ReaderItem
import ru.zenvavo.R
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout

/**
 * The page rows of the pager reader; type picks the holder kind built in onCreateViewHolder (1, the
 * pager page, is the one the reader builds).
 */
class ReaderPageDelegate : AbsListItemAdapterDelegate<PageItem, ReaderItem, PageViewHolder> {
    @JvmField
    val type: Int

    @JvmField
    val imageLoader: PageController

    @JvmField
    val firstCallback: PagerPageCallback?

    @JvmField
    val secondCallback: PagerPageCallback?

    constructor(
        imageLoader: PageController,
        firstCallback: PagerPageCallback?,
        secondCallback: PagerPageCallback?,
    ) : super() {
        // The only constructor fixes type at 1, and onCreateViewHolder has just the else branch,
        // so every value builds the same page holder.
        type = 1
        this.imageLoader = imageLoader
        this.firstCallback = firstCallback
        this.secondCallback = secondCallback
    }

    override fun isForViewType(item: ReaderItem, items: MutableList<ReaderItem>, position: Int): Boolean = item is PageItem

    /**
     * Payloads are ignored, so partial updates rebind the whole page.
     */
    override fun onBindViewHolder(item: PageItem, holder: PageViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * Casts the callbacks back to the types the page holder takes: the page host and the reader
     * page fragment.
     */
    override fun onCreateViewHolder(parent: ViewGroup): PageViewHolder {
        return when (type) {
            else -> {
                // Inflated against the parent for its layout params but not attached; the
                // RecyclerView attaches it.
                val view = LayoutInflater.from(parent.context).inflate(2131558599, parent, false)
                // -1 is MATCH_PARENT for both sides, so every page fills the pager whatever the
                // layout file declares.
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                // firstCallback must be non-null and secondCallback a non-null NotesFragmentBase,
                // or holder creation throws.
                val holder: PageViewHolder = PageView(
                    view,
                    imageLoader,
                    firstCallback!!,
                    secondCallback as NotesFragmentBase<*>,
                )
                val binding = holder.binding
                (binding.pageLayout as ReaderPageLayout).setOnImageEventListener(holder.imageEventListener)
                val root: View = binding.root as ReaderPageLayout
                val context = root.context
                // The colour is resolved from the theme attribute through the view's own context,
                // so it follows that context's theme.
                root.setBackgroundColor(ThemeAttrs.resolveColor(context, R.attr.colorBackgroundSecondaryApp))
                (binding.pageLayout as ReaderPageLayout).prepare()
                holder
            }
        }
    }
}
