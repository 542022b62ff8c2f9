package app.media.list

import android.net.Uri
import android.view.View
import app.ui.util.AppUtils
import ru.zenvavo.client.model.team.TeamExtended

// Нажатие на одну из ссылок команды
internal class LinkClickListener(private val type: Int, private val data: TeamExtended, private val owner: TeamMembersFragment) : View.OnClickListener {

    /** The argument order of the team page's link buttons. */
    constructor(data: TeamExtended, owner: TeamMembersFragment, type: Int) : this(type, data, owner)

    override fun onClick(v: View) {
        val value = when (type) {
            // Type 0 opens the homepage, 1 Discord and any other Twitter. A missing link makes the
            // click do nothing.
            0 -> data.homepage ?: return
            1 -> data.discord ?: return
            else -> data.twitter ?: return
        }
        Uri.parse(value)?.let { AppUtils.openBrowser(owner.requireContext(), it) }
    }
}
