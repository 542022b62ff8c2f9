/*
 * Handles clicks on the four team stat buttons and on person items in an adapter. The private
 * constructor stores every argument untyped and onClick casts them back by id, so the two public
 * constructors decide which types reach which branch.
 */
package app.media.list

import androidx.lifecycle.MutableLiveData
import android.content.Context
import android.view.View
import app.person.AdapterViewHolder
import app.bookmarks.adapter.DelegateCallback as PersonClickCallback
import app.catalog.PersonItem
import app.ui.binding.FragmentTeamDetailBinding
import app.util7.AppUtils
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.client.model.team.TeamExtended
import util.thread.DimensionUtils

// Ids 0-3 show the tooltip of one of the four team stats, id 4 handles a click on a person item.
class TeamItemClickListener private constructor(
    private val id: Int,
    private val host: Any,
    private val position: Int,
    private val team: Any,
    private val binding: Any
) : View.OnClickListener {

    /**
     * id must be 0 to 3; any other id reaches the person branch and fails its casts.
     */
    constructor(host: TeamMembersFragment, position: Int, team: TeamExtended, binding: FragmentTeamDetailBinding, id: Int) :
        this(id, host, position, team, binding)

    constructor(host: AdapterViewHolder, team: AdapterDelegateViewBindingViewHolder<*, *>, binding: Lazy<*>, position: Int) :
        this(4, host, position, team, binding)

    override fun onClick(view: View?) {
        when(id) {
            0,1,2,3->{
                val host = host as TeamMembersFragment
                val team = team as TeamExtended
                val binding = binding as FragmentTeamDetailBinding
                val context: Context = host.requireContext()
                // Position 12 with the label Members gives the text "12 Members", and a missing
                // entry prints null. The toast is shown at the stat button matching id, with
                // offsets 0 and 4 dp.
                AppUtils.buildAnimatedToast(context, "$position ${team.members?.getOrNull(id)?.second}", 0, 0, host, null, 94).showAt(when(id) {
                    0 -> binding.firstStatButton
                    1 -> binding.secondStatButton
                    2 -> binding.thirdStatButton
                    else -> binding.fourthStatButton
                }, 0, DimensionUtils.dp(4))
            }
            else->{
                val holder = host as AdapterViewHolder
                val item = team as AdapterDelegateViewBindingViewHolder<*, *>
                val lazy = binding as Lazy<*>
                // The lazy value must be a MutableLiveData<Boolean> and the item a PersonItem, or
                // the casts throw.
                holder.onPersonLoading((item.item as PersonItem).person, lazy.value as MutableLiveData<Boolean>, PersonClickCallback(position, 1, item))
            }
        }
    }
}
