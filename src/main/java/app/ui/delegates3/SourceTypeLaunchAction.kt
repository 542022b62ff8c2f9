package app.ui.delegates3

import launch.LaunchUtils

class SourceTypeLaunchAction(
    val fragment: PeopleSearchFragment,
    val entityId: Long,
    val sourceType: String
) : () -> Unit {
    /**
     * Runs the favourite toggle for this entity and source type in a coroutine scoped to the view
     * model.
     */
    override fun invoke() {
        val viewModel = fragment.getViewModel()
        LaunchUtils.launchScoped(viewModel, K_2.a, ToggleFavouriteSuspend(viewModel, entityId, sourceType, null), 2)
    }
}
