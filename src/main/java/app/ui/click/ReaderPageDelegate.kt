package app.ui.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import reader.PageViewHolder
import app.ui.pager.PageView
import app.ui.pager.PagerHolderAction
import app.ui.pager.PagerPageCallback
import app.util.ViewUtils
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout

/**
 * type picks the holder kind built in d(), and it is fixed by which constructor overload is used.
 */
class ReaderPageDelegate : r4.a_2 {
    @JvmField
    val type: Int

    @JvmField
    val imageLoader: sb.k_2

    @JvmField
    val firstCallback: vb.d_2?

    @JvmField
    val secondCallback: vb.d_2?

    constructor(
        imageLoader: sb.k_2,
        firstCallback: VerticalPageCallback?,
        secondCallback: VerticalPageCallback?,
    ) : super(1) {
        type = 0
        this.imageLoader = imageLoader
        this.firstCallback = firstCallback
        this.secondCallback = secondCallback
    }

    constructor(
        imageLoader: sb.k_2,
        firstCallback: PagerPageCallback?,
        secondCallback: PagerPageCallback?,
    ) : super(1) {
        type = 1
        this.imageLoader = imageLoader
        this.firstCallback = firstCallback
        this.secondCallback = secondCallback
    }

    /**
     * Casts the callbacks back to the type their constructor took, so type and callback classes
     * always agree.
     */
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558599, parent, false)
                val holder: PageViewHolder = VerticalPageHolder(
                    view,
                    imageLoader,
                    firstCallback as VerticalPageCallback?,
                    secondCallback as VerticalPageCallback?,
                )
                val binding = holder.binding
                (binding.pageLayout as ReaderPageLayout).setVertical(true)
                val pageLayout = binding.pageLayout as ReaderPageLayout
                pageLayout.setOnImageEventListener(holder.imageEventListener)
                pageLayout.prepare()
                holder.bindAction = VerticalHolderAction(1, holder)
                holder
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558599, parent, false)
                // Pager pages fill the parent in both dimensions (-1 is MATCH_PARENT) instead of
                // keeping the inflated size.
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                val holder: PageViewHolder = PageView(
                    view,
                    imageLoader,
                    firstCallback as PagerPageCallback?,
                    secondCallback as PagerPageCallback?,
                )
                val binding = holder.binding
                (binding.pageLayout as ReaderPageLayout).setOnImageEventListener(holder.imageEventListener)
                val root: View = binding.root as ReaderPageLayout
                val context = root.context
                // The pager root gets a theme-derived background that the vertical variant does
                // not set.
                root.setBackgroundColor(ViewUtils.getThemeColor(context, 2130968859))
                (binding.pageLayout as ReaderPageLayout).prepare()
                holder.bindAction = PagerHolderAction(1, holder)
                holder
            }
        }
    }
}
