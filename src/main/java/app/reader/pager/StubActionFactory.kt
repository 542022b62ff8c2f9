package app.reader.pager

import app.reader.adapter2.ReaderPagerFragment
import app.reader.adapter2.ReaderScrollListener
import app.ui.binding.ReaderListBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Builds the scroll listener of a pager page's own list (the page and its comments) once, for
 * lazy use: it reads the list's layout manager, so the holder's binding must be a
 * ReaderListBinding.
 */
class StubActionFactory(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val adapter: AsyncListDifferDelegationAdapter<*>,
    private val fragment: ReaderPagerFragment,
) : () -> ReaderScrollListener {
    override fun invoke(): ReaderScrollListener = ReaderScrollListener(
        adapter,
        fragment,
        holder,
        (holder.binding as ReaderListBinding).recyclerView.layoutManager
    )
}
