/*
 * Action that runs ToggleFavouriteSuspend for the given entity id and source type through the view
 * model's launchScoped on Dispatchers.Default.
 */
package app.ui.delegates3

import ui.base.BaseViewModel.Companion.launchScoped
import kotlinx.coroutines.Dispatchers

class SourceTypeLaunchAction(
    val fragment: PeopleSearchFragment,
    val entityId: Long,
    val sourceType: String
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.launchScoped(Dispatchers.Default) { ToggleFavouriteSuspend(viewModel, entityId, sourceType)(this) }
    }
}
