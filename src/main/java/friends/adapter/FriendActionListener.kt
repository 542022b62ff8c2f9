/*
 * Click handler for a friend row that, depending on its mode, either opens the row user's profile
 * through the router or passes d_2.p0 the activity, a string formatted with the username, a second
 * resource id and a FriendActionCallback carrying the host, the user id and an action code. The
 * holder's item is read at click time, so the handler acts on whatever FriendItem the holder is
 * bound to at that moment.
 */
package friends.adapter

import android.view.View
import app.fragments.UserFragmentFactory
import app.friends.FriendActionCallback
import app.friends.SearchFragment
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import routing.Routing
import com.github.terrakok.cicerone.androidx.FragmentScreen

// mode 0: confirm an action depending on the relation, 1: open the profile, otherwise: confirm removal
class FriendActionListener(val host: SearchFragment, holder: AdapterDelegateViewBindingViewHolder<*, *>, val mode: Int) : View.OnClickListener {

    /** The friend row's holder (its item is a FriendItem). */
    @Suppress("UNCHECKED_CAST")
    val binding = holder as AdapterDelegateViewBindingViewHolder<FriendItem, *>

    /**
     * Takes the holder first and the fragment second, and fixes mode to 0, the relation-dependent
     * branch.
     */
    constructor(binding: AdapterDelegateViewBindingViewHolder<*, *>, host: SearchFragment) : this(host, binding, 0)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // checked holds the relation code: 2 gives action code 0, 3 gives action code 3,
                // and any other value gives action code 1, each with its own pair of string
                // resources.
                val relation = binding.item.checked
                if (relation != 2) {
                    if (relation != 3) {
                        val userId = binding.item.userId
                        val user = binding.item.user
                        com.bumptech.glide.d_2.p0(host.requireActivity(), host.getString(2131951904, user.username), 2131951895, 0, null,
                            FriendActionCallback(host, userId, 1), 28)
                    } else {
                        val userId = binding.item.userId
                        val user = binding.item.user
                        com.bumptech.glide.d_2.p0(host.requireActivity(), host.getString(2131952456, user.username), 2131952453, 0, null,
                            FriendActionCallback(host, userId, 3), 28)
                    }
                } else {
                    val userId = binding.item.userId
                    val user = binding.item.user
                    com.bumptech.glide.d_2.p0(host.requireActivity(), host.getString(2131951762, user.username), 2131952453, 0, null,
                        FriendActionCallback(host, userId, 0), 28)
                }
            }
            1 -> {
                val user = binding.item.user
                val router = Routing.getRouter(host)
                // The screen key is built from the user's id, e.g. id 42 gives "profile_42".
                val key = "profile_" + user.id
                val factory = UserFragmentFactory(user, 1)
                router.navigateTo(FragmentScreen(key, false, factory))
            }
            else -> {
                val userId = binding.item.userId
                val user = binding.item.user
                // Unlike the mode 0 branches, this one passes a third resource id instead of 0,
                // ends with 20 instead of 28, and sends action code 2.
                com.bumptech.glide.d_2.p0(host.requireActivity(), host.getString(2131951654, user.username), 2131951649, 2132017913, null,
                    FriendActionCallback(host, userId, 2), 20)
            }
        }
    }
}
