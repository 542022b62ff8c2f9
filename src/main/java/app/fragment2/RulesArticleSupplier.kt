/*
 * Kind 0 opens the rules article in an ArticleVoteDialog on the parent fragment manager and
 * returns Unit. Any other kind returns the parent fragment as a CollectionEditFragment, or null if
 * it is another type; requireParentFragment throws when there is no parent.
 */
package app.fragment2

import android.os.Bundle
import app.article.ArticleVoteDialog
import app.collection.edit.CollectionEditFragment

class RulesArticleSupplier(private val kind: Int, private val fragment: CollectionRulesFragment) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val bundle = Bundle().apply {
                putString("articleSlug", "97--pravila-kollekcii")
            }
            val dialog = ArticleVoteDialog()
            dialog.arguments = bundle
            dialog.show(fragment.parentFragmentManager, "FAQBottomSheet")
            Unit
        }
        else -> fragment.requireParentFragment() as? CollectionEditFragment
    }
}
