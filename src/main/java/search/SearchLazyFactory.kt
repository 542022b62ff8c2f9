/*
 * Supplies the initial values for SearchFragment's two lazy properties, chosen by the integer
 * passed to the constructor. With 0 it builds the list adapter with one delegate registered under
 * view type 40. With any other value it builds a ScrollHelper over the current RecyclerView and
 * that same adapter, with type 40 passed in. The ScrollHelper case reads binding!!, so it must
 * only run while the fragment's view exists.
 */
package search

import app.adapter2.ViewHolderDelegate
import app.bookmarks.adapter.BindingInflater
import app.bookmarks.adapter.BookmarkDelegateBinder
import app.bookmarks.adapter.ItemTypeMatcher
import app.bookmarks.adapter.ViewHolderFactory
import scroll.ScrollHelper

class SearchLazyFactory(
    private val target: SearchFragment,
    private val switchValue: Int
) : Function0<Any> {
    override operator fun invoke(): Any {
        when (switchValue) {
            0 -> {
                return CommentResult(target, target).apply {
                    addDelegate(
                        40,
                        ViewHolderDelegate(
                            BindingInflater(2),
                            ItemTypeMatcher(3, 11),
                            BookmarkDelegateBinder(target, 4),
                            ViewHolderFactory.FACTORY_11
                        )
                    )
                }
            }

            else -> {
                val fragment = target
                return ScrollHelper(
                    fragment.binding!!.recyclerView,
                    fragment.adapterLazy.value as CommentResult,
                    intArrayOf(40)
                )
            }
        }
    }
}
