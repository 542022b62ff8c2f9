/*
 * Maps a click on a content-filter fragment to one of two actions, fixed at construction by kind,
 * so one listener class can serve both.
 */
package app.main.coroutines

import android.view.View
import kotlinx.coroutines.Dispatchers
import ui.base.BaseViewModel.Companion.launchWithLoading as launchWithLoadingState

/**
 * Click handler: [kind] 0 closes [host], any other value launches [SaveGenreFiltersCoroutine]
 * on the host's view model.
 */
class ActionClickListener(
    private val host: ContentFilterFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                host.close()
            }

            else -> {
                val viewModel = host.viewModel
                // Every kind except 0, negative values included, reaches this branch; the save job
                // runs on Dispatchers.Default, with the view model's loadingState passed in
                // alongside it.
                viewModel.launchWithLoadingState(
                    viewModel.loadingState,
                    Dispatchers.Default,
                    SaveGenreFiltersCoroutine(viewModel),
                )
            }
        }
    }
}
