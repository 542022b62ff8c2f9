/*
 * Supplies lazy values by id: 0 gives the parent fragment, and any other id gives a new
 * ArticleAdapter.
 */
package app.article

import app.list.ArticleAdapter

class ArticleFragmentLambda(
    private val fragment: ArticlePageFragment,
    private val id: Int,
) : () -> Any {

    override fun invoke(): Any = when (id) {
        0 -> fragment.requireParentFragment()
        else -> ArticleAdapter(fragment.requireParentFragment() as ArticleHostFragment)
    }
}
