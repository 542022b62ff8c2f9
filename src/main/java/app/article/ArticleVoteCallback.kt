package app.article

import app.list.VoteItem
import ru.zenvavo.client.model.VoteData

/** Stores the returned vote on the article and refreshes the dialog. */
internal class ArticleVoteCallback(
    private val arity: Int,
    private val article: VoteItem,
    private val owner: ArticleVoteDialog
) : (VoteData) -> Unit {

    override fun invoke(voteData: VoteData) {
        when (arity) {
            // Both branches store the vote and refresh the dialog in the same way, whatever the
            // arity.
            0 -> { article.voteData = voteData
                owner.showVotes(voteData) }
            else -> { article.voteData = voteData
                owner.showVotes(voteData) }
        }
    }
}
