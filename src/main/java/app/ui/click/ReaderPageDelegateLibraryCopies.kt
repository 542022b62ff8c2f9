/*
 * Builds the vertical page holder for the type-0 reader page delegate. The constructor step stores
 * the image loader and two optional callbacks. The create step reads them back, inflates the page
 * view, wraps it in a VerticalPageHolder, sets the page layout vertical, hooks image events,
 * prepares the layout and attaches a bind action, so those fields must be set first.
 */
package app.ui.click

// Library-internal copies: the vertical-page kind of ReaderPageDelegate (type 0), which no app code
// constructs (its constructor is never called). Moved here verbatim and left out of the build.

import android.view.LayoutInflater
import android.view.ViewGroup
import reader.PageViewHolder
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout

object ReaderPageDelegateLibraryCopies {
    fun readerPageDelegateType0Constructor(
        imageLoader: sb.k_2,
        firstCallback: VerticalPageCallback?,
        secondCallback: VerticalPageCallback?,
    ) /* : super(1) */ {
        type = 0
        this.imageLoader = imageLoader
        this.firstCallback = firstCallback
        this.secondCallback = secondCallback
    }

    fun readerPageDelegateType0(parent: ViewGroup) {
        // Only type 0 builds a holder; any other type matches no branch and creates nothing.
        when (type) {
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
        }
    }
}
