/*
 * Click listener for SearchFragment buttons: mode 0 runs the fragment's back handling, and any
 * other mode starts checkHistory on its view model.
 */
package app.search

import android.view.View
import ui.base.BaseViewModel.Companion.launchScoped
import kotlinx.coroutines.Dispatchers

class ButtonClickListener(
    private val owner: SearchFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                owner.onBackPressed()
            }

            else -> {
                // checkHistory runs in a coroutine launched through launchScoped on Dispatchers.IO
                // rather than on the click thread.
                val active = owner.viewModel
                active.launchScoped(
                    Dispatchers.IO
                ) { active.checkHistory() }
            }
        }
    }
}
