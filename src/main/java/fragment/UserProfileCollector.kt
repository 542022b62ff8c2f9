/*
 * Renders the profile flows onto UserProfileFragment, with kind choosing the branch. Kind 0 binds
 * a LibUserExtended user and styles the friendship and ignore buttons, 1 binds stats or
 * placeholder rows, and any other kind routes one-off events. UserProfileFragment creates one
 * instance per flow, with kinds 0, 1 and 2. Every branch reads the fragment's binding or adapters,
 * so it expects the view to exist while collecting.
 */
package fragment

import android.content.res.ColorStateList
import android.view.View
import util.thread.DimensionUtils
import app.filter3.TitledOption
import app.ignore.IgnoreEvent
import app.ui.binding.FragmentUserProfileBinding
import fragment.UserMenuListener as FetchArticleContinuation
import app.work.data.ThemeAttrs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.user.LibUserExtended

class UserProfileCollector(scope: CoroutineScope, private val fragment: UserProfileFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null user, as before the first load, leaves the view untouched, so the loading
                // spinners set in onViewCreated stay up.
                val extended = value as LibUserExtended? ?: return
                val binding = fragment.binding as FragmentUserProfileBinding
                fragment.bindUser(extended)
                val ctx = fragment.requireContext()
                val friendship = extended.friendship
                // The accent is colorAccent for a friend or a sent request, colorWarning for a
                // request received, and colorError otherwise; text, icon and fill all use it.
                val accent = ThemeAttrs.resolveColor(
                    ctx,
                    when {
                        friendship?.isFriend == true || friendship?.isAwaitingConfirmation == true -> R.attr.colorAccent
                        friendship?.isRequested == true -> R.attr.colorWarning
                        else -> R.attr.colorError
                    }
                )
                val isOwnProfile = fragment.viewModel.isOwnProfile()
                // hidden is true only on another user's profile with no friendship record. Your
                // own profile with no record instead gets the add-friend text and icon.
                val hidden = !isOwnProfile && friendship == null
                // The ignore button hides only when the ignore record has blockedByUser set; a
                // null ignore keeps it visible.
                binding.buttonIgnore.visibility = if (extended.ignore?.blockedByUser == true) View.GONE else View.VISIBLE
                // It blocks as the options menu's block entry does: a prompt for the reason first.
                binding.buttonIgnore.setOnClickListener {
                    val activity = fragment.requireActivity() as androidx.appcompat.app.AppCompatActivity
                    com.bumptech.glide.d_2.t0(activity, extended.ignore?.reason, UserTextCallback(fragment, extended.id))
                }
                // The flags are checked in order: isFriend gives remove-friend,
                // isAwaitingConfirmation gives cancel-offer, and isRequested gives
                // approve-request. A record with none of these flags gives send-offer, and if
                // flags overlap, isFriend wins.
                val btnText = if (hidden) null else fragment.getString(
                    friendship?.let {
                        when {
                            it.isFriend -> R.string.item_menu_remove_friend
                            it.isAwaitingConfirmation -> R.string.item_menu_cancel_offer
                            it.isRequested -> R.string.item_menu_approve_request
                            else -> R.string.item_menu_send_offer
                        }
                    } ?: R.string.profile_action_add_friend
                )
                val btn = binding.buttonAction
                btn.text = btnText
                btn.icon = if (hidden) null else fragment.requireContext().getDrawable(
                    friendship?.let {
                        when {
                            it.isFriend || it.isAwaitingConfirmation -> R.drawable.ic_friend_cross_24
                            it.isRequested -> R.drawable.ic_friend_25
                            else -> R.drawable.ic_friend_15
                        }
                    } ?: R.drawable.ic_action_add_24
                )
                val tintList = ColorStateList.valueOf(accent)
                // A friend, a sent request or a received request gets the accent at alpha 21 of
                // 255, about 8% opacity, and no stroke. Any other state gets the surface colour
                // plus the 1dp outline set just below.
                val bgList = if (friendship?.isAwaitingConfirmation == true || friendship?.isFriend == true || friendship?.isRequested == true) {
                    tintList.withAlpha(21)
                } else {
                    ColorStateList.valueOf(ThemeAttrs.resolveColor(fragment.requireContext(), R.attr.colorSurface))
                }
                btn.backgroundTintList = bgList
                val strokeW = if (friendship?.isAwaitingConfirmation != true && friendship?.isFriend != true && friendship?.isRequested != true) {
                    DimensionUtils.dpToPx(1)
                } else {
                    0
                }
                btn.strokeWidth = strokeW
                btn.setTextColor(accent)
                btn.iconTint = tintList
                // The action button and the options button get FetchArticleContinuation instances
                // built with the two arguments in opposite order, which selects different
                // constructors.
                btn.setOnClickListener(FetchArticleContinuation(extended, fragment))
                val binding2 = fragment.binding as FragmentUserProfileBinding
                val listener = FetchArticleContinuation(fragment, extended)
                binding2.buttonOptions.setOnClickListener(listener)
                return
            }
            1 -> {
                // A null value, or one without stats, falls through to the placeholders. By then
                // statsAdapter1 and statsAdapter2 must both be set, or the !! throws.
                val userStats = value as UserStats?
                if (userStats?.stats != null) {
                    fragment.bindStats(userStats)
                    return
                }
                // no stats yet: fill both lists with six placeholder items
                val statsAdapter = fragment.statsAdapter1!!
                statsAdapter.submitList(buildList {
                    for (i in 0 until 6) {
                        add(TitledOption())
                    }
                })
                val tagsAdapter = fragment.statsAdapter2!!
                tagsAdapter.submitList(buildList {
                    for (i in 0 until 6) {
                        add(TitledOption())
                    }
                })
                return
            }
            else -> {
                // An IgnoreEvent is forwarded to the activity's fragments under the key
                // ignore_list, and a Toast is shown on this fragment. Every other value is
                // dropped.
                if (value is IgnoreEvent) {
                    app.ui.util.AppUtils.dispatchValueToFragments(fragment.requireActivity(), "ignore_list", value, -1)
                    return
                } else if (value is Toast) {
                    app.ui.util.AppUtils.showFragmentToast(fragment, value, 0f, null)
                    return
                } else {
                    return
                }
            }
        }
    }
}
