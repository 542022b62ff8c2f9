/*
 * Stores a returned VoteData on the VoteItem and then passes it to the owning ArticleFragment2's
 * bindVotes. Both arity values run the same two steps in the same order.
 */
package app.article

import app.list.VoteItem
import ru.zenvavo.client.model.VoteData

/** Stores the returned vote on the article and refreshes the article page. */
internal class ArticleFragmentVoteCallback(
    private val arity: Int,
    private val article: VoteItem,
    private val owner: ArticleFragment2
) : (VoteData) -> Unit {

    constructor(arity: Int, owner: ArticleFragment2, article: VoteItem) : this(arity, article, owner)

    override fun invoke(voteData: VoteData) {
        when (arity) {
            0 -> { article.voteData = voteData
                owner.bindVotes(voteData) }
            else -> { article.voteData = voteData
                owner.bindVotes(voteData) }
        }
    }
}
