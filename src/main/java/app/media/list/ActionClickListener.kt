package app.media.list

import android.view.View
import app.base.launchJob
import kotlinx.coroutines.Dispatchers

/**
 * Id 0 navigates back; any other id (the subscribe button) adds the team to the favourites.
 */
class ActionClickListener(private val host: TeamMembersFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(id) {
            0->host.navigateBack()
            else->{
                // Start the request unless one is still running
                val viewModel = host.getViewModel()
                val job = viewModel.loadJob
                if (job == null || !job.isActive) {
                    // The new job is stored so the next tap sees it as active and does not start a
                    // second request.
                    viewModel.loadJob = launchJob(viewModel, viewModel.exceptionHandler, Dispatchers.Default, LoadTeamTask(viewModel, null))
                }
            }
        }
    }
}
