/*
 * Applies a finished vote: it stores the returned VoteData on the review it holds, then has the
 * fragment redraw its votes. Kind 0 and every other kind run these same two steps.
 */
package app.review

import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.review.ExtendedReview

class VoteResultHandler(
    private val kind: Int,
    private val fragment: ReviewFragment,
    private val review: ExtendedReview
) : (VoteData) -> Unit {

    override fun invoke(data: VoteData) {
        when (kind) {
            0 -> {
                review.voteData = data
                fragment.updateVotes(data)
            }

            else -> {
                review.voteData = data
                fragment.updateVotes(data)
            }
        }
    }
}
