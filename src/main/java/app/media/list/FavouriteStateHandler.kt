/*
 * Applies one of two emitted values to the team screen, chosen by id: id 0 takes a loading flag
 * and swaps progress for content, and any other id takes a nullable count/label pair for the
 * fourth stat and reports the team to the activity. Both branches read host.binding with !!, so
 * they must run only while the view binding exists.
 */
package app.media.list

import android.view.View
import app.adapter.TeamItem
import app.util7.formatCount
import app.util7.AppUtils

class FavouriteStateHandler(private val host: TeamMembersFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {

        when(id) {
            0 -> {
                val it = it as Boolean
                val host = host
                val binding = host.binding!!
                binding.progressView.visibility = if(it) View.VISIBLE else View.GONE
                val binding1 = host.binding!!
                // Loading makes content and actions INVISIBLE, not GONE, so they keep their space;
                // the error layout is hidden when loading starts but left unchanged when it ends.
                binding1.contentLayout.visibility = if(it) View.INVISIBLE else View.VISIBLE
                if (it) {
                    val binding2 = host.binding!!
                    binding2.errorLayout.visibility = View.GONE
                }
                val binding2 = host.binding!!
                binding2.actionsLayout.visibility = if (it) View.INVISIBLE else View.VISIBLE
                if (!it) {
                    host.updateFavourite(host.getViewModel().favouriteState.value)
                }
            }
            else -> {
                // The pair's second must be a Number and its first a CharSequence; a null pair
                // changes nothing.
                val it = it as Pair<*, *>?
                val host = host
                if (it != null) {
                    val binding = host.binding!!
                    binding.fourthStatCount.text = formatCount((it.second as Number).toInt())
                    val binding1 = host.binding!!
                    binding1.fourthStatLabel.text = it.first as CharSequence
                    val favorite = host.getViewModel().favouriteState.value
                    if (favorite != null) {
                        val teamExt = host.getViewModel().teamState.value
                        if (teamExt != null) {
                            val team = TeamItem(teamExt.id, favorite.isSubscribed, teamExt, teamExt.members)
                            // Sent only when the favourite and team states both hold values, with
                            // code 1 for a subscribed team and 3 otherwise.
                            AppUtils.sendResult(host.requireActivity(), "favourites", Pair("team", team), if(favorite.isSubscribed) 1 else 3)
                        }
                    }
                }
            }
        }
    }
}
