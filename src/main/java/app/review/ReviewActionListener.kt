/*
 * Handles clicks on a review's parts, chosen by kind: 0 opens the author's profile, 1 opens a
 * preview of the reviewed media, 2 upvotes and any other kind downvotes. Navigation goes through
 * the fragment's router with a screen key built from an id, and votes run on Dispatchers.Default
 * with a VoteResultHandler that writes the result back to the review and fragment.
 */
package app.review

import com.github.terrakok.cicerone.androidx.FragmentScreen

import android.view.View
import base.launchSingle
import app.navigation.getNavigationController
import kotlinx.coroutines.Dispatchers
import app.tasks.ActionDispatcher
import app.fragments.UserFragmentFactory
import ru.zenvavo.client.model.review.ExtendedReview

class ReviewActionListener(
    private val kind: Int,
    private val fragment: ReviewFragment,
    private val review: ExtendedReview
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val router = getNavigationController(fragment)
                val user = review.user
                // The key ties the screen to one user; for example user id 42 gives "profile_42".
                val key = "profile_" + user.id
                router.postScreen(FragmentScreen(key, false, UserFragmentFactory(user, 1)))
            }

            1 -> {
                val router = getNavigationController(fragment)
                val media = review.media
                val key = "preview_" + media.timestamp
                router.postScreen(FragmentScreen(key, false, ActionDispatcher(media, 2, null)))
            }

            2 -> {
                val viewModel = fragment.viewModel
                val callback = VoteResultHandler(0, fragment, review)
                // Upvotes pass 1 and use upvoteJob, while downvotes pass 0 and use downvoteJob, so
                // each direction is tied to its own job field on the view model.
                launchSingle(
                    viewModel,
                    viewModel.upvoteJob,
                    Dispatchers.Default,
                    VoteRequestLambda(viewModel, 1, callback)
                )
            }

            else -> {
                val viewModel = fragment.viewModel
                val callback = VoteResultHandler(1, fragment, review)
                launchSingle(
                    viewModel,
                    viewModel.downvoteJob,
                    Dispatchers.Default,
                    VoteRequestLambda(viewModel, 0, callback)
                )
            }
        }
    }
}
