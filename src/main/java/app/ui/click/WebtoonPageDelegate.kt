/*
 * Supplies the webtoon reader's list with page rows: it claims every PageItem, builds each holder
 * once with its page view set to vertical and wired to the holder's image events, binds an item by
 * passing it to the holder, and resets the holder on recycle.
 */
package app.ui.click

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content.media.PageController
import app.reader4.NotesFragmentBase
import app.reader4.PageListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import ru.zenvavo.R
import ui.reader.adapter.PageItem
import ui.reader.adapter.ReaderItem

/**
 * The page rows of the webtoon reader: one page image each, laid out at the page's own height.
 */
class WebtoonPageDelegate(
    private val loader: PageController,
    private val listener: PageListener,
    private val fragment: NotesFragmentBase<*>,
) : AbsListItemAdapterDelegate<PageItem, ReaderItem, WebtoonPageHolder>() {

    /**
     * Any other ReaderItem is left to the adapter's other delegates.
     */
    override fun isForViewType(item: ReaderItem, items: MutableList<ReaderItem>, position: Int): Boolean = item is PageItem

    override fun onCreateViewHolder(parent: ViewGroup): WebtoonPageHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reader_page, parent, false)
        val holder = WebtoonPageHolder(view, loader, listener, fragment)
        val pageLayout = holder.binding.root
        // This setup runs once for each created holder, not on every bind.
        pageLayout.setVertical(true)
        pageLayout.setOnImageEventListener(holder.imageEventListener)
        pageLayout.prepare()
        return holder
    }

    override fun onBindViewHolder(item: PageItem, holder: WebtoonPageHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * The base class passes a plain ViewHolder, hence the cast; reset runs before the holder shows
     * another page.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as WebtoonPageHolder).reset()
    }
}
