/*
 * Opens one of a team's links in the browser when clicked: option groups 0 and 2 open
 * team.twitter, while 1 and any other value open team.discord.
 */
package app.ui.click

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.net.Uri
import android.view.View
import app.ui.util.AppUtils
import ru.zenvavo.client.model.team.TeamWithLinks

class TeamLinkClickListener(
    @JvmField val viewHolder: AdapterDelegateViewBindingViewHolder<*, *>,
    @JvmField val team: TeamWithLinks,
    @JvmField val optionGroup: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The chosen link must be non-null, or !! throws on click; Uri.parse does not check the
        // string's format.
        when (optionGroup) {
            0 -> {
                AppUtils.openBrowser(viewHolder.context, Uri.parse(team.twitter!!))
            }
            1 -> {
                AppUtils.openBrowser(viewHolder.context, Uri.parse(team.discord!!))
            }
            2 -> {
                AppUtils.openBrowser(viewHolder.context, Uri.parse(team.twitter!!))
            }
            else -> {
                AppUtils.openBrowser(viewHolder.context, Uri.parse(team.discord!!))
            }
        }
    }
}
