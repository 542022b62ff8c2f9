/*
 * Handles clicks on a history row: the action value fixed at construction picks between opening a
 * preview screen for the row's entity, starting a background deletion of it through the fragment's
 * view model, or opening it in the reader through the history fragment.
 */
package app.adapters2

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.Dispatchers
import ui.base.BaseViewModel.Companion.launchWithLoading
import app.history.DeleteHistoryItemJob
import app.history.HistoryFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.tasks.ActionDispatcher
import app.ui.click.LambdaDispatcher
import app.util7.AppUtils

class EntityClickListener(
    val callback: HistoryFragment,
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Every branch casts the bound item to EntityItem, so a row bound to any other
                // item type throws ClassCastException on click.
                val entity = (binding.item as EntityItem).entity
                val content = entity.toMedia()
                val onMove = LambdaDispatcher(7, entity)
                // A timestamp of 1700 gives the screen id preview_1700.
                val id = "preview_${content.timestamp}"
                AppUtils.getNavigationController(callback).postScreen(
                    FragmentScreen(id, false, ActionDispatcher(content, 5, onMove))
                )
            }
            1 -> {
                val entity = (binding.item as EntityItem).entity
                val vm = callback.viewModel
                // Cancelling first leaves vm.job pointing only at the latest deletion, so rapid
                // taps never leave two tracked deletions running.
                vm.job?.cancel()
                vm.job = vm.launchWithLoading(
                    Dispatchers.IO,
                    DeleteHistoryItemJob(vm, entity, null)
                )
            }
            2 -> {
                val entity = (binding.item as EntityItem).entity
                callback.openReader(entity)
            }
            else -> {
                val entity = (binding.item as EntityItem).entity
                callback.openReader(entity)
            }
        }
    }
}
