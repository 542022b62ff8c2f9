/*
 * Applies follow and vote results to the shared ExtendedCollection and refreshes the fragment.
 * CollectionClickListener passes kind 1 for follow, 2 for vote up and 0 for vote down.
 */
package app.collection.detail

import app.util7.AppUtils
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.collections.data.model.ExtendedCollection

/**
 * Callback of [CollectionFragment]: kind 1 applies a follow result, any other kind applies a vote result.
 */
class CollectionUpdateAction(
    private val kind: Int,
    private val screen: CollectionFragment,
    private val extended: ExtendedCollection
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val vote: VoteData = arg as VoteData
                extended.vote = vote
                screen.updateVoteState(vote)
            }
            1 -> {
                // Expects a Pair of Boolean and Number: Pair(true, 42) sets isLiked to true and
                // followersCount to 42; other shapes throw ClassCastException.
                val result: Pair<*, *> = arg as Pair<*, *>
                val isFollow = result.first as Boolean
                extended.isLiked = isFollow
                extended.followersCount = (result.second as Number).toInt()
                screen.updateFavoriteButton(extended)
                val user: LibUser? = screen.viewModel.authManager.currentUser
                if (user != null) {
                    // Only with a current user is the change published under that user's key,
                    // coded 1 for follow and 3 for unfollow, together with the updated collection.
                    AppUtils.dispatchValue(
                        view = screen.requireActivity(),
                        key = "user_collection_${user.id}",
                        value = Pair(if (isFollow) 1 else 3, extended),
                        signal = 12,
                    )
                }
            }
            else -> {
                val vote: VoteData = arg as VoteData
                extended.vote = vote
                screen.updateVoteState(vote)
            }
        }
        return Unit
    }
}
