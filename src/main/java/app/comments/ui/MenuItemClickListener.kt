/*
 * One click handler class serves several views of CommentEditFragment, and the mode given at
 * construction fixes what a click does. A postAsTeam toggle is always followed by updateButtons,
 * so the buttons show the new value.
 */
package app.comments.ui

import android.view.View
import util.thread.dpToPx
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.MenuItem

class MenuItemClickListener(
    val owner: CommentEditFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode 0 (toolbar navigation) goes back, mode 1 toggles posting as team and refreshes the buttons, and
        // any other mode builds the identity menu.
        when (mode) {
            0 -> {
                owner.onRetryEdit()
            }
            1 -> {
                owner.getViewModel().postAsTeam = !owner.getViewModel().postAsTeam
                owner.updateButtons()
            }
            else -> {
                // Menu entries are built only while posting as team. The personal entry comes
                // first with the user's avatar, then one entry per team with its cover, all using
                // the 46dp and 34dp sizes. With no user, only the personal entry is built, with a
                // null avatar.
                if (owner.getViewModel().postAsTeam) {
                    val title = owner.getString(R.string.caption_personal_mode)
                    val avatar = owner.getViewModel().authManager.user?.avatarUrl
                    val items = arrayListOf(
                        MenuItem(title, null, null, null, 46.dpToPx(), 34.dpToPx(), avatar)
                    )
                    owner.getViewModel().authManager.user?.teams?.forEach {
                        items.add(
                            MenuItem(
                                it.name,
                                null,
                                null,
                                null,
                                46.dpToPx(),
                                34.dpToPx(),
                                it.cover
                            )
                        )
                    }
                    owner.getViewModel().authManager.user?.teams?.forEach {
                        owner.getViewModel()
                    }
                }
            }
        }
    }
}
