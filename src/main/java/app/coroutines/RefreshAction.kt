/*
 * A deferred action that starts a background job on the fragment's render view model through safe
 * on Dispatchers.Default. componentId 0 runs RefreshFetchJob, and any other value runs
 * LoadNotificationsJob.
 */
package app.coroutines

import kotlinx.coroutines.Dispatchers

class RefreshAction(
    private val fragment: NotificationsFragment,
    private val componentId: Int,
) : () -> Unit {
    override fun invoke() {
        val component = fragment
        when (componentId) {
            0 -> {
                val viewModel = component.render
                // currentItem is read when the action runs, so the job targets whatever tab is
                // showing at that moment.
                val currentItem = component.binding.viewPager.currentItem
                viewModel.safe(
                    Dispatchers.Default,
                    block = RefreshFetchJob(viewModel, currentItem),
                )
            }

            else -> {
                val viewModel = component.render
                val currentItem = component.binding.viewPager.currentItem
                viewModel.safe(
                    Dispatchers.Default,
                    block = LoadNotificationsJob(viewModel, currentItem),
                )
            }
        }
    }
}
