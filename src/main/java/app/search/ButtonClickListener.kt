package app.search

import android.view.View
import ui.base.BaseViewModel

class ButtonClickListener(
    private val owner: SearchFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Mode 0 goes back; every other mode starts the history check in the view model's scope.
        when (mode) {
            0 -> {
                owner.onBackPressed()
            }

            else -> {
                val active = owner.viewModel
                BaseViewModel.launchScoped(
                    active,
                    K_2.b,
                    CheckHistoryCoroutine(active, null),
                    2
                )
            }
        }
    }
}
