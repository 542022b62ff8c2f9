package app.reader.adapter2

import app.ui.click.DelegateLambda
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Binds the holder's rows with a DelegateLambda (it takes the payload list as its argument). */
@Suppress("UNCHECKED_CAST")
fun AdapterDelegateViewBindingViewHolder<*, *>.bind(block: DelegateLambda) = bind(block as (List<Any>) -> Unit)

/** Hands the page's taps to [listener] (the reader's gesture handling). */
fun ru.zenvavo.ui.reader.manga.viewer.pager.PagerScrollView.setReaderGestureListener(listener: app.reader.ReaderComponent?) {
    readerGestureListener = listener
}
