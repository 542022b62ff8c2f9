/*
 * Turns an up or down button click into a sendVote call for the given article. Type 0 sends value
 * 1, any other type sends 0, and each passes a callback built with the same value.
 */
package app.article

import android.view.View
import app.list.VoteItem

class ArticleVoteListener(
    private val type: Int,
    private val fragment: ArticleFragment2,
    private val article: VoteItem,
) : View.OnClickListener {

	override fun onClick(view: View) {
		when (type) {
			0 -> fragment.viewModel.sendVote(
				articleId = article.id,
				value = 1,
				callback = ArticleFragmentVoteCallback(1, fragment, article),
			)
			else -> fragment.viewModel.sendVote(
				articleId = article.id,
				value = 0,
				callback = ArticleFragmentVoteCallback(0, fragment, article),
			)
		}

	}
}
