package commentviews

import android.view.View
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import app.fragments.UserFragmentFactory
import app.util7.AppUtils
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.comments.CommentEntry

/**
 * The avatar ([kind] 0) and the name ([kind] 1) of a comment row: either opens the author's
 * profile from the list's screen, the fragment that holds the row ([owner] is its view's lifecycle).
 */
class VoteClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val owner: LifecycleOwner,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val user = (holder.item as CommentEntry).comment.user
        AppUtils.getNavigationController(v.findFragment()).postScreen(
            FragmentScreen(
                key = "profile_" + user.id,
                fragmentCreator = UserFragmentFactory(user, 1),
                clearContainer = false
            )
        )
    }
}
