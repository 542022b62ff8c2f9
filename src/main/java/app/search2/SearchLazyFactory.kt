/*
 * Builds the search list's adapter or its scroll helper on demand, depending on the index.
 * SearchFragment requests index 0 once through its lazy adapter and index 1 for each new view.
 */
package app.search2

import androidx.viewbinding.ViewBinding

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.bookmarks.adapter.BindingInflater
import app.bookmarks.adapter.BookmarkDelegateBinder
import app.bookmarks.adapter.ItemTypeMatcher
import app.bookmarks.adapter.ViewHolderFactory
import scroll.ScrollHelper

// Index 0 builds the list adapter, any other index the scroll helper bound to it.
class SearchLazyFactory(
    private val fragment: SearchFragment,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        val f = fragment
        return when (index) {
            0 -> {
                val adapter = FetchArticleContinuation(f, f)
                val delegate = adapterDelegateViewBinding<Any, Any, ViewBinding>(
                    BindingInflater(0),
                    ItemTypeMatcher(3, 10),
                    ViewHolderFactory.FACTORY_10
                ,
                    BookmarkDelegateBinder(f, 2))
                // View type 40 must match the type array given to ScrollHelper below.
                adapter.addDelegate(40, delegate)
                adapter
            }

            else -> {
                // Needs a bound view, and reads f.adapter, which creates the adapter through index
                // 0 on first use.
                val binding = f.binding!!
                ScrollHelper(binding.recyclerView, f.adapter, intArrayOf(40))
            }
        }
    }
}
