/*
 * Handles clicks on a user profile by either starting a friendship action or opening a one-item
 * block/unblock popup, depending on which public constructor built the listener. In friendship
 * mode it checks the user's friendship state in a fixed order. It then hands off to the fragment's
 * showConfirmDialog or to d_2.p0 with a FriendActionTask. In popup mode it builds the layout in
 * code and wires a SwitchingCallback that reaches the window through a shared reference. It then
 * anchors the popup below the fragment's menuAnchor.
 */
package fragment

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.pages.ui.ItemListView
import app.ui.delegates2.SwitchingCallback
import app.ui.util.AppUtils
import kotlin.jvm.internal.Ref
import ru.zenvavo.R
import ru.zenvavo.client.model.user.LibUserExtended
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.thread.DimensionUtils

class UserMenuListener private constructor(
    private val fragment: UserProfileFragment,
    private val user: LibUserExtended,
    private val mode : Int
) : View.OnClickListener {

    /**
     * The two public constructors differ only in argument order: (fragment, user) selects mode 1,
     * the popup, and (user, fragment) selects mode 0, the friendship action.
     */
    constructor(fragment: UserProfileFragment, user: LibUserExtended) : this(fragment, user, 1)

    constructor(user: LibUserExtended, fragment: UserProfileFragment) : this(fragment, user, 0)

    override fun onClick(v: View) {
        val data = user
        val fragment = fragment
        when (mode) {
            0 -> {

                val friendship = data.friendship
                // With no friendship object, the click does nothing.
                if (friendship != null) {
                    val isRequested = friendship.isRequested
                    val friendshipId = friendship.id
                    // The checks run in this order and the first match returns, so a friendship
                    // that is both requested and friend takes the requested path. When none match,
                    // including any state whose id is null, showConfirmDialog is called with code
                    // -1.
                    if (isRequested && friendshipId != null) {
                        fragment.showConfirmDialog(data.id2, data.username2, 2)
                        return
                    }
                    val isFriend = friendship.isFriend
                    if (isFriend && friendshipId != null) {
                        // The FriendActionTask given here uses code 0, which launches
                        // RemoveFriendCoroutine when invoked.
                        com.bumptech.glide.d_2.p0(
                            fragment.requireActivity(),
                            fragment.getString(
                                R.string.confirm_remove_friend,
                                data.username2
                            ), R.string.remove, 0,
                            null,
                            FriendActionTask(
                                fragment,
                                data.id2,
                                0
                            ),
                            28
                        )
                        return
                    }
                    val isAwaitingConfirmation = friendship.isAwaitingConfirmation
                    if (isAwaitingConfirmation && friendshipId != null) {
                        // Code 1 makes the task launch CancelFriendRequestCoroutine, and only if a
                        // token exists when it runs.
                        com.bumptech.glide.d_2.p0(
                            fragment.requireActivity(),
                            fragment.getString(
                                R.string.confirm_remove_request,
                                data.username2
                            ),
                            R.string.item_menu_cancel_offer,
                            R.style.ThemeOverlay_App_AlertDialog_Error,
                            null,
                            FriendActionTask(
                                fragment,
                                data.id2,
                                1
                            ),
                            20
                        )
                        return
                    }
                    fragment.showConfirmDialog(data.id2, data.username2, -1)
                }
            }
            else ->{
                val context = fragment.context
                // The popup content is a wrap-content vertical container with 6 dp padding on
                // every side, holding the item list.
                val linearLayout = LinearLayout(context)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                linearLayout.setLayoutParams(layoutParams)
                linearLayout.setBackgroundResource(R.drawable.bg_item_center)
                val dp6 = DimensionUtils.dpToPx(6)
                val dp6End = DimensionUtils.dpToPx(6)
                linearLayout.setPadding(
                    dp6,
                    DimensionUtils.dpToPx(6),
                    dp6End,
                    DimensionUtils.dpToPx(6)
                )
                linearLayout.setOrientation(LinearLayout.VERTICAL)
                // Filled in once the popup exists; the item callback reads it to dismiss the popup
                val popupWindow = Ref.ObjectRef<PopupWindow>()
                val ignore = data.ignore
                // The single item reads unblock when ignore is non-null and blockedByUser is true,
                // and block otherwise, including when ignore is null.
                val resId = if(ignore != null && ignore.blockedByUser) R.string.unblock else R.string.block
                val singletonList2 = AppUtils.singletonList2(
                    MenuItem(
                        fragment.getString(resId),
                        null, R.drawable.outline_person_cancel_20
                    )
                )
                val context2 = fragment.requireContext()
                val itemListView = ItemListView(context2)
                itemListView.setLayoutParams(
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // The callback receives the reference rather than the window, because the window
                // is created only after the list. The reference is filled in before the popup is
                // shown.
                itemListView.onItemClick = SwitchingCallback(data,fragment,popupWindow,16)
                itemListView.setItems(singletonList2)
                itemListView.textSize = 14.0f
                itemListView.setItemHeight(DimensionUtils.dpToPx(36))
                itemListView.setItemHorizontalPadding(DimensionUtils.dpToPx(14))
                itemListView.setIconSize(DimensionUtils.dpToPx(15))
                itemListView.buildItems()
                linearLayout.addView(itemListView)
                // The last argument makes the popup window focusable.
                val window = PopupWindow(
                    linearLayout,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                // Set before showAsDropDown, so any item click that reaches the callback finds the
                // window in place.
                popupWindow.element = window
                window.elevation = 26.0f
                popupWindow.element.animationStyle = R.style.PopupMenuAnimation
                // Shown under menuAnchor, shifted 8 dp down. binding must be non-null at click
                // time, or the !! throws.
                popupWindow.element.showAsDropDown(
                    fragment.binding!!.menuAnchor,
                    0,
                    DimensionUtils.dpToPx(8)
                )
            }
        }

    }

}
