/*
 * Handles clicks on comment rows, chapter-end likes, the comment sort button and branch items.
 * Each function casts the shared data, target and extra values to the types its kind expects, so a
 * wrong pairing throws ClassCastException at the first cast. Comment menus and the sort picker are
 * built as views and passed to Popups.show, along with a handler that gets the selection. Like
 * clicks change the item in place, refresh its views, then call ReaderActivity.sendLike with a
 * LikeResultHandler that holds the values from before the change.
 */
package app.ui.click

// Library-internal copies: the `when` branches of DelegateClickListener whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import actions.BoundAction
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.ListPopupWindow
import branches.BranchItem
import chapters.BranchController
import chapters.PickerChoiceHandler
import commentlist.CommentListener
import commentmodels.CommentItem
import content.ViewSupplier
import core.AuthManager
import app.auth2.AppPreferences as FlowPreferences
import kotlinx.coroutines.Dispatchers as AppDispatchers
import coroutines.CoroutineLauncher
import databinding.CommentBinding
import databinding.CommentsHeaderBinding
import databinding.ConfirmDialogBinding
import databinding.FontChoiceBinding
import databinding.InputDialogBinding
import databinding.OptionsBinding
import databinding.OptionsRowBinding
import databinding.ReaderCommentsHeaderBinding
import databinding.SettingsDialogBinding
import databinding.TypePickerBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import util.thread.DimensionUtils as Dimens
import events.CommentsHost
import app.reader.settings.FontChoice
import app.reader.settings.ReaderSettingsFragment as FontChoiceFragment
import java.io.File
import kotlin.jvm.internal.Ref
import androidx.lifecycle.LifecycleOwner as LifecycleHost
import lifecycle.LifecycleScopes
import likes.CommentLikeViews
import listing.ListingCallback
import menus.MenuViewSupplier
import optionmodels.OptionItem
import options.OptionClickListener
import options.OptionsFragment
import app.pages.ui.ItemListView as MenuListView
import app.pages.ui.ControlsSection2 as PickerListView
import app.pages.ui.ItemKind as PickerMode
import popups.Popups
import app.prefs.EnumPreference as StoredPreference
import prompts.TextSubmitAction
import app.reader4.ReaderActivity as BaseReaderActivity
import reader.ReaderCallback
import app.lifecycle.collect.BindingViewHolder as ReaderViewHolder
import ui.reader.adapter.ChapterEndItem as LikeableEntry
import ui.reader.adapter.StickyComment as ReaderCommentEntry
import readerviews.ReaderLikeViews
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.widgets.controls.MenuItem
import ru.zenvavo.ui.widgets.input.StyledTextInput
import settings.ListOption
import sorting.CommentSort
import app.profile.SaveFileCoroutine as ChangeDirectoryTask
import app.profile.SourceToggleCard as ExpandableSection
import storage.ItemClickHandler
import app.profile.StorageFragment
import app.profile.SettingsFragment3 as StorageListFragment
import app.models.Role as TypeOption
import app.dialog.CommentDialogFragment as TypePickerFragment
import usersettings.SaveSettingsTask
import usersettings.SettingsData
import usersettings.SettingsDialogFragment
import viewmodels.ViewModelTasks
import viewutils.ViewUtils

/**
 * Which object data, target and extra hold depends on the kind. Kind 13 reads the holder from
 * data, while the else branch and kind 16 read it from target, so the caller has to fill them in
 * the layout that function expects.
 */
object DelegateClickListenerLibraryCopies {
    /**
     * Kind 13 is the options popup for a comment in the plain comment list. It is anchored on the
     * row's menu button, and selections go to the CommentListener through MenuSelectHandler with
     * kind 2.
     */
    fun delegateClickListenerKind13() {
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val authManager = target as AuthManager
                val callback = extra as CommentListener
                val user: LibUser? = authManager.user
                // Counts as the user's own comment only when someone is signed in and the ids
                // match.
                val own = user != null && (holder.item as CommentItem).comment.author.id == user.id

                val context = holder.context
                // Items are added in display order. With own set they sit at positions 0, 1 and 2,
                // and without it at 0 and 1, so the shared last item is at position 2 or 1
                // depending on own.
                val popupItems = buildList {
                    // Own comments get two items before the shared last one (three in all). Others
                    // get one (two in all).
                    if (own) {
                        add(MenuItem(holder.getString(2131951958), iconRes = 2131231125))
                        // Only this second own item gets an explicit tint, resolved from a theme
                        // attribute; the other items keep the menu's default tint.
                        add(
                            MenuItem(
                                holder.getString(2131951895),
                                iconRes = 2131231153,
                                iconTint = ViewUtils.resolveColor(context, 2130969741)
                            )
                        )
                    } else {
                        add(MenuItem(holder.getString(2131951671), iconRes = 2131231164))
                    }
                    add(MenuItem(holder.getString(2131952121), iconRes = 2131231101))
                }

                val menu = MenuListView(context)
                // Both values are ViewGroup.LayoutParams.WRAP_CONTENT, so the menu is as wide as
                // its widest row and as tall as its rows.
                menu.layoutParams = LinearLayout.LayoutParams(-2, -2)
                menu.setItems(popupItems)
                menu.textSize = 14.0f
                menu.setItemHeight(Dimens.dp(35))
                menu.setItemHorizontalPadding(Dimens.dp(14))
                menu.setIconSize(Dimens.dp(15))
                menu.setBackgroundResource(2131231363)
                menu.setPadding(0, Dimens.dp(6), 0, Dimens.dp(6))
                menu.build()
                // 8388611 is Gravity.START. The handler receives own because item positions differ
                // between the two layouts.
                Popups.show(
                    (holder.binding as CommentBinding).menuButton,
                    0,
                    0,
                    8388611,
                    null,
                    MenuViewSupplier(menu, 4),
                    MenuSelectHandler(menu, own, callback, holder, 2),
                    null,
                    151
                )
    }
    /**
     * Kind 0 toggles the like on a chapter-end entry shown by the plain adapter delegate. The same
     * target object is cast both to ReaderCallback and to ReaderActivity, so it has to be both.
     */
    fun delegateClickListenerKind0() {
                val callback = target as ReaderCallback
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val host = extra as LifecycleHost
                val activity = callback as BaseReaderActivity
                // When checkAuthorized() returns false, the entry is left untouched and no request
                // is sent.
                if (activity.checkAuthorized()) {
                    // Keeps the pre-click state for LikeResultHandler. Example: isLiked=false and
                    // likesCount=5 becomes true and 6 locally, and the handler gets false and 5.
                    val z = (holder.item as LikeableEntry).isLiked
                    val like = (holder.item as LikeableEntry).likesCount
                    // the like is flipped locally before the request is sent
                    (holder.item as LikeableEntry).isLiked = !(holder.item as LikeableEntry).isLiked
                    (holder.item as LikeableEntry).likesCount = if ((holder.item as LikeableEntry).isLiked) ((holder.item as LikeableEntry).likesCount + 1)
                    else (holder.item as LikeableEntry).likesCount - 1
                    // The like views are refreshed before the request starts, so they show the
                    // flipped state while it is in flight.
                    CommentLikeViews.update(holder)
                    // The entity id is not changed by the flip, so reading it afterwards is fine.
                    // If there is no access token, sendLike returns before launching anything; the
                    // handler is then never called and the local flip stays.
                    activity.sendLike((holder.item as LikeableEntry).entity.id, host, LikeResultHandler(holder, z, like, 0))
                }
    }

    /**
     * Kind 10 is the reader-screen version of kind 0. The target is a BookReaderActivity used
     * through its ReaderActivity type, and the holder is the reader's BindingViewHolder.
     */
    fun delegateClickListenerKind10() {
                val callback: BaseReaderActivity = target as BookReaderActivity
                val holder = data as ReaderViewHolder
                val host = extra as LifecycleHost
                if (callback.checkAuthorized()) {
                    // Same optimistic flip as type 0, with the reader views refreshed and 2 passed
                    // to LikeResultHandler.
                    val z = (holder.item as LikeableEntry).isLiked
                    val like = (holder.item as LikeableEntry).likesCount
                    (holder.item as LikeableEntry).isLiked = !(holder.item as LikeableEntry).isLiked
                    (holder.item as LikeableEntry).likesCount = if ((holder.item as LikeableEntry).isLiked) ((holder.item as LikeableEntry).likesCount + 1)
                    else (holder.item as LikeableEntry).likesCount - 1
                    // ReaderLikeViews refreshes the reader holder, where kind 0 uses
                    // CommentLikeViews for the plain holder. In both kinds the refresh comes
                    // before sendLike.
                    ReaderLikeViews.update(holder)
                    callback.sendLike((holder.item as LikeableEntry).entity.id, host, LikeResultHandler(holder, z, like, 2))
                }
    }

    /**
     * The else branch is the reader version of the kind 13 comment menu. It uses the same item
     * order, with tints and the popup background taken from the holder's reader theme.
     */
    fun delegateClickListenerKindElse() {
                // Handles every type not listed above, including negative values.
                val holder = target as ReaderViewHolder
                val authManager = data as AuthManager
                val host = extra as CommentsHost
                val user: LibUser? = authManager.user
                // Own means a signed-in user whose id matches the comment author.
                val own = user != null && (holder.item as ReaderCommentEntry).comment.author.id == user.id

                // Every item's tint comes from readerTheme. When the holder has no theme the tint
                // is null, except for the second own item, which has its own fallback.
                val popupItems = buildList {
                    if (own) {
                        add(
                            MenuItem(
                                holder.getString(2131951958),
                                iconRes = 2131231125,
                                iconTint = holder.readerTheme?.textColor()
                            )
                        )
                        // Without a reader theme, the error tint falls back to the same theme
                        // attribute used in type 13.
                        val theme = holder.readerTheme
                        add(
                            MenuItem(
                                holder.getString(2131951895),
                                iconRes = 2131231153,
                                iconTint = if (theme != null) theme.errorColor() else ViewUtils.resolveColor(holder.context, 2130969741)
                            )
                        )
                    } else {
                        add(
                            MenuItem(
                                holder.getString(2131951671),
                                iconRes = 2131231164,
                                iconTint = holder.readerTheme?.textColor()
                            )
                        )
                    }
                    add(
                        MenuItem(
                            holder.getString(2131952121),
                            iconRes = 2131231101,
                            iconTint = holder.readerTheme?.textColor()
                        )
                    )
                }

                // Unlike type 13, no background resource is set here; the background comes from
                // the reader theme when one is present.
                val menu = MenuListView(holder.context)
                menu.layoutParams = LinearLayout.LayoutParams(-2, -2)
                menu.setItems(popupItems)
                menu.textSize = 14.0f
                menu.setItemHeight(Dimens.dp(35))
                menu.setItemHorizontalPadding(Dimens.dp(14))
                menu.setIconSize(Dimens.dp(15))
                menu.setPadding(0, Dimens.dp(6), 0, Dimens.dp(6))
                menu.build()
                // The anchor comes from CommentBinding, so a reader comment row must use the same
                // binding type as the plain list for this cast to hold.
                val menuButton = (holder.binding as CommentBinding).menuButton
                val theme = holder.readerTheme
                // The fourth argument is 0 here, where kind 13 passes Gravity.START. The
                // background is null when there is no reader theme. The handler gets the
                // CommentsHost with kind 4.
                Popups.show(
                    menuButton,
                    0,
                    0,
                    0,
                    theme?.popupBackground(),
                    MenuViewSupplier(menu, 6),
                    MenuSelectHandler(menu, own, host, holder, 4),
                    null,
                    143
                )
    }

    /**
     * Kind 16 opens the comment sort picker from the reader comments header. It reads the stored
     * sort from AppPreferences, which is also passed to PickerChoiceHandler along with the
     * CommentsHost.
     */
    fun delegateClickListenerKind16() {
                val holder = target as ReaderViewHolder
                val flowPreferences = data as FlowPreferences
                val host = extra as CommentsHost

                // With no reader theme the tint is null, and the popup background below is null as
                // well.
                val popupItems = CommentSort.entries.map {
                    // There is one row per CommentSort entry, in declaration order and without
                    // icons. That is why the indexOf result below matches a row position.
                    MenuItem(holder.getString(it.titleRes), iconTint = holder.readerTheme?.textColor())
                }

                val picker = PickerListView(holder.context)
                // An unknown stored sort gives -1, so no row is marked current.
                picker.setCurrentItem(CommentSort.entries.indexOf(flowPreferences.commentSortPreference().get()))
                picker.setItems(popupItems)
                picker.setHeaderEnabled(false)
                // selectionMode is the extension that writes the picker's kind, and build() below
                // is the extension that calls buildItems. Both are set up after the items and the
                // current index.
                picker.selectionMode = PickerMode.ITEM
                picker.textSize = 14.0f
                picker.setItemHeight(Dimens.dp(36))
                picker.build()
                val sortButton = (holder.binding as ReaderCommentsHeaderBinding).sortButton
                // The picker gets a fixed width of 160 dp, where the comment menus pass 0 and size
                // themselves from wrap-content params.
                val width = Dimens.dp(160)
                val theme = holder.readerTheme
                Popups.show(
                    sortButton,
                    width,
                    0,
                    0,
                    theme?.popupBackground(),
                    ViewSupplier(picker, 8),
                    PickerChoiceHandler(picker, holder, flowPreferences, host, 4),
                    null,
                    142
                )
    }

    /**
     * Kind 14 selects the branch of a clicked branch item, using the host's lifecycle.
     */
    fun delegateClickListenerKind14() {
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val controller = target as BranchController
                val host = extra as LifecycleHost
                val branch: Branch? = (holder.item as BranchItem).branch
                // Items without a branch ignore the click.
                if (branch != null) {
                    // BoundAction gets the branch, kind 29 and the holder, so the follow-up after
                    // selection can reach both the chosen branch and its row.
                    controller.selectBranch(branch, host, BoundAction(branch, 29, holder))
                }
    }
}
