/*
 * Handles both ChoiceFragment buttons. Kind 0 only closes the sheet. Any other kind first
 * refreshes the activity if it is a PagingHost, or else posts the auth screen, and then closes.
 */
package app.ui.folders

import android.view.View
import app.fragments.MainScreenFragmentFactory as AuthRef
import app.navigation.getNavigationController
import com.github.terrakok.cicerone.androidx.FragmentScreen
import widget.paging.PagingHost

class ClickHandler(private val owner: ChoiceFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.closePage()
            else -> {
                if (owner.requireActivity() is PagingHost) {
                    (owner.requireActivity() as PagingHost).refresh()
                } else {
                    // If getNavigationController() yields null, nothing is posted, but the sheet
                    // still closes.
                    owner.activity?.getNavigationController()?.postScreen(
                        FragmentScreen(
                            "auth",
                            false,
                            AuthRef(10)
                        )
                    )
                }
                owner.closePage()
            }
        }
    }
}
