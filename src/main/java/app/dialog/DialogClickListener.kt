/*
 * Handles clicks in the comment dialog according to kind. Kinds 0 and 1 just dismiss. Any other
 * kind refreshes the activity when it is a PagingHost; otherwise it posts the auth screen to the
 * parent fragment's navigator, and then dismisses.
 */
package app.dialog

import android.view.View
import app.fragments.MainScreenFragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.util7.AppUtils
import widget.paging.PagingHost

class DialogClickListener(
    private val owner: CommentDialogFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                owner.dismiss()
            }

            1 -> {
                owner.dismiss()
            }

            else -> {
                if (owner.requireActivity() is PagingHost) {
                    (owner.requireActivity() as PagingHost).refresh()
                } else {
                    val parent = owner.parentFragment
                    if (parent != null) {
                        val navigator = AppUtils.getNavigationController(parent)
                        // With no parent fragment or no navigator, nothing is posted, but the
                        // dialog still closes.
                        navigator?.postScreen(
                            FragmentScreen("auth", false, MainScreenFragmentFactory(10))
                        )
                    }
                }
                owner.dismiss()
            }
        }
    }
}
