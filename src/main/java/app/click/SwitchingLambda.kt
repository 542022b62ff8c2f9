package app.click

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.download4.LibrarySearchFragment
import app.list.ListAdapter
import app.reader.adapter2.ReaderPagerFragment
import app.reader.adapter2.ReaderScrollListener
import app.ui.binding.ReaderListBinding

/**
 * A class that implements the lambda block
 */
class SwitchingLambda(
    private val capturedC: Any?,
    private val capturedD: Any?,
    private val capturedE: Any?,
    private val selector: Int,
) : () -> Any? {

    /**
     * Dispatches on selector: 0 to 6 run the matching branch, and any other value falls through to
     * the scroll-listener branch.
     */
    override operator fun invoke(): Any? {
        return when (selector) {
            6 -> {
                val c = capturedC as LibrarySearchFragment
                val d = capturedD as String
                val e = capturedE as String
                c.viewModel.select(d, e)
                Unit
            }
            else -> {
                val e = capturedE as AdapterDelegateViewBindingViewHolder<*, *>
                val c = capturedC as ListAdapter<*, *>
                val d = capturedD as ReaderPagerFragment
                // Takes the layout manager from the holder's own list, so the binding must be a
                // ReaderListBinding.
                ReaderScrollListener(
                    c,
                    d,
                    e,
                    (e.binding as ReaderListBinding).recyclerView.layoutManager
                )
            }
        }
    }
}
