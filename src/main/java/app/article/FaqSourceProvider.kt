/*
 * Supplies one of three values on demand, picked by type and returned as Any for the caller to
 * cast. Type 1 and the default branch assume the parent is FaqFragment, and the default branch
 * also needs the owner's binding to be a RecyclerPairBinding and its adapter an ArticleAdapter;
 * otherwise the casts throw.
 */
package app.article

import app.list.ArticleAdapter
import scroll.ScrollHelper
import app.ui.binding.RecyclerPairBinding

// type 0: parent fragment, 1: list adapter, else: scroll helper for the list
class FaqSourceProvider(
    private val owner: ArticleFragment,
    private val type: Int,
) : () -> Any {

    override fun invoke(): Any = when (type) {
        0 -> {
            val parent = owner.requireParentFragment()
            parent
        }
        1 -> {
            val adapter = ArticleAdapter(owner.requireParentFragment() as FaqFragment)
            adapter
        }
        else -> {
            val binding = owner.binding as RecyclerPairBinding
            val list = binding.secondList
            val adapter = owner.adapter as ArticleAdapter
            val helper = ScrollHelper(list, adapter, intArrayOf(40))
            helper
        }
    }
}
