/*
 * Routes taps on the collection header to one of five actions, chosen by kind: a votes tooltip,
 * opening the author's profile, toggling follow, or one of two vote requests.
 * CollectionContentCollector creates one instance per button, each holding the ExtendedCollection
 * it bound. Every listener therefore acts on that object. Follow and vote results come back
 * through CollectionUpdateAction, which writes into the same object and refreshes the fragment.
 */
package app.collection.detail

import android.view.View
import app.fragments.UserFragmentFactory
import ui.base.BaseViewModel
import app.util7.AppUtils
import kotlinx.coroutines.Dispatchers
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.ui.collections.data.model.ExtendedCollection
import util.thread.DimensionUtils

/**
 * Click handler for the views of a loaded [ExtendedCollection] in [CollectionFragment], selected by [kind].
 */
internal class CollectionClickListener(
    private val kind: Int,
    private val screen: CollectionFragment,
    private val extended: ExtendedCollection
) : View.OnClickListener {
    /**
     * The kind set at construction picks the branch: 0 is votesButton, 1 is avatarView, 2 is
     * favoriteButton, 3 is voteUpButton and 4 is voteDownButton.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Requires extended.vote to be non-null, since the !! throws otherwise; the
                // tooltip is tied to the fragment's lifecycle.
                val tooltip = AppUtils.buildAnimatedToast(
                    context = screen.requireContext(),
                    text = extended.vote!!.formatVotes(),
                    gravity = 0,
                    anchor = 0,
                    lifecycleOwner = screen,
                    onClosed = null,
                    extra = 94,
                )
                tooltip.showAlignBottom(screen.binding!!.votesButton, -DimensionUtils.dp(8), DimensionUtils.dp(14))
            }
            1 -> {
                AppUtils.getNavigationController(screen).postScreen(
                    screen = FragmentScreen(
                        key = "profile_${extended.user.id}",
                        fragmentCreator = UserFragmentFactory(extended.user, 1),
                        clearContainer = false,
                    ),
                )
            }
            2 -> {
                val viewModel: CollectionViewModel = screen.viewModel
                val callback = CollectionUpdateAction(1, screen, extended)
                val job = viewModel.followJob
                // Start a new follow request only if none is running.
                if (job == null || !job.isActive) {
                    val dispatcher = Dispatchers.Default
                    val coroutine = FollowToggleCoroutine(viewModel, callback, null)
                    // Storing the job in followJob lets the check above ignore repeated taps until
                    // the request finishes; the result reaches CollectionUpdateAction kind 1.
                    viewModel.followJob = BaseViewModel.launchWith(viewModel, viewModel.launchContext, dispatcher, coroutine)
                }
            }
            // Vote up sends 1 with update kind 2, and vote down (kind 4, the else branch) sends 0
            // with update kind 0; both update kinds store the returned VoteData the same way.
            3 -> screen.viewModel.reload(1, CollectionUpdateAction(2, screen, extended))
            else -> screen.viewModel.reload(0, CollectionUpdateAction(0, screen, extended))
        }
    }
}
