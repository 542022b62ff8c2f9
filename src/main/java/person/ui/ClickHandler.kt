/*
 * Routes a click by kind: kind 0 asks the fragment to show its transition, and any other kind
 * starts the view model's load on Dispatchers.Default.
 */
package person.ui

import android.view.View
import kotlinx.coroutines.Dispatchers
import ui.base.launchJob

// Обработчик клика с загрузкой
internal class ClickHandler(private val owner: FavouriteFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> owner.showTransition()
            else -> {
                val viewModel = owner.viewModel
                val job = viewModel.loadJob
                // Новую загрузку запускаем, только если предыдущая уже не активна
                if (job == null || !job.isActive) {
                    // The job is stored back in loadJob, so later clicks see it and do nothing
                    // while it runs.
                    viewModel.loadJob = launchJob(viewModel, viewModel.jobHandler, Dispatchers.Default, LoadCoroutine(viewModel, null))
                }
            }
        }
    }
}
