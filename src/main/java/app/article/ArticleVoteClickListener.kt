package app.article

import android.view.View
import app.list.VoteItem

/** Sends a vote for the article: 0 sends 1, any other value sends 0. */
internal class ArticleVoteClickListener(
    private val arity: Int,
    private val owner: ArticleVoteDialog,
    private val article: VoteItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (arity) {
            // The callback gets the same arity as the vote sent, though both of its branches do
            // the same thing.
            0 -> owner.viewModel.sendVote(article.id, 1, ArticleVoteCallback(1, article, owner))
            else -> owner.viewModel.sendVote(article.id, 0, ArticleVoteCallback(0, article, owner))
        }
    }
}
