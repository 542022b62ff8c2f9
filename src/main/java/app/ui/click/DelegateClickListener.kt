package app.ui.click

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

/** Shared click listener; [type] selects which action runs on click. */
class DelegateClickListener(val target: Any?, val data: Any?, val extra: Any?, type: Int) : View.OnClickListener {

    /**
     * Chooses the branch in onClick. The meaning and required runtime types of target, data and
     * extra depend on it, and a mismatch throws ClassCastException when clicked.
     */
    val type: Int

    /**
     * Takes the holder first and passes it on as data, so target and data swap places compared
     * with the primary constructor.
     */
    constructor(data: AdapterDelegateViewBindingViewHolder<*, *>, target: Any?, extra: Any?, type: Int) : this(target, data, extra, type)

    init {
        this.type = type
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> {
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
                    CommentLikeViews.update(holder)
                    activity.sendLike((holder.item as LikeableEntry).entity.id, host, LikeResultHandler(holder, z, like, 0))
                }
            }
            1 -> {
                val fragment = target as OptionsFragment
                val options = data as ArrayList<OptionItem>
                val binding = extra as OptionsBinding
                // A new popup is built on every click, so the titles always reflect the current
                // options list.
                val popup = ListPopupWindow(fragment.requireContext(), null, 2130969447)
                val context: Context = fragment.requireContext()
                val titles = options.map { fragment.getString(it.titleRes) }
                val os = titles.toTypedArray()
                popup.setAdapter(ArrayAdapter(context, 2131558603, os))
                popup.anchorView = binding.selectorButton
                popup.setOnItemClickListener(OptionClickListener(options, popup, binding, fragment))
                popup.show()
            }
            2 -> {
                val currentPath = target as Ref.ObjectRef<*>
                val fragment = extra as StorageFragment
                val directory = data as File?
                if (currentPath.element != directory?.absolutePath && directory != null) {
                    if (directory.canWrite() && directory.canRead()) {
                        // Changes directory only when it is both readable and writable. Otherwise
                        // the directory is handed, inside a PendingAction, to the fragment's
                        // permission observer.
                        CoroutineLauncher.launch(LifecycleScopes.of(fragment), null, 0, ChangeDirectoryTask(fragment, directory, null), 3)
                    } else {
                        androidx.preference.d_2.y(
                            fragment.requireContext(),
                            fragment.permissionObserver,
                            PendingAction(fragment, 6, directory),
                            4
                        )
                    }
                }
            }
            3 -> {
                val section = target as ExpandableSection
                val fragment = data as StorageListFragment
                val items = extra as ArrayList<*>
                // The item count goes to the fragment after the section flips state.
                section.setExpanded(!section.isExpanded, false)
                fragment.onSectionToggled(items.size)
            }
            4 -> {
                val flowPreferences = target as FlowPreferences
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val callback = extra as ListingCallback

                val popupItems = ListOption.values().map { MenuItem(it.title) }

                // A null or unknown stored key makes indexOfFirst return -1, so no row is marked
                // current.
                val current = flowPreferences.listOptionPreference().get() as String?
                val picker = PickerListView(holder.context)
                // Full parent width (-1) and wrapped height (-2).
                picker.layoutParams = LinearLayout.LayoutParams(-1, -2)
                picker.setCurrentItem(ListOption.values().indexOfFirst { it.key == current })
                picker.setItems(popupItems)
                picker.setHeaderEnabled(false)
                picker.selectionMode = PickerMode.ITEM
                picker.textSize = 14.0f
                picker.setItemHeight(Dimens.dp(36))
                picker.build()
                // The popup is 160dp wide and anchored to the row's option button.
                Popups.show(
                    (holder.binding as OptionsRowBinding).optionButton,
                    Dimens.dp(160),
                    0,
                    0,
                    null,
                    ViewSupplier(picker, 2),
                    PickerSelectHandler(picker, holder, callback, 0),
                    null,
                    158
                )
            }
            5 -> {
                val listener = target as TextSubmitAction
                val binding = data as InputDialogBinding
                val dialog = extra as Ref.ObjectRef<*>
                val editable: Editable? = binding.input.text
                // A null Editable gives the listener null. Empty text arrives as an empty string,
                // not null.
                listener.invoke(if (editable != null) editable.toString() else null)
                // The listener runs before the dismiss. A dialog reference still holding null is
                // skipped.
                val dialogInterface = dialog.element as DialogInterface?
                dialogInterface?.dismiss()
            }
            6 -> {
                val dialogSettingsBinding = target as SettingsDialogBinding
                val settingsData = data as SettingsData
                val fragment = extra as SettingsDialogFragment
                // With the switch off, the interval is stored as 0 whatever the user entered.
                if (!dialogSettingsBinding.enabledSwitch.isChecked) {
                    settingsData.interval = 0
                }
                val viewModel = fragment.viewModel()
                val message = fragment.getString(2131952374)
                // Saving runs on the background dispatcher only for a signed-in user.
                if (viewModel.authManager.user != null) {
                    ViewModelTasks.launch(viewModel, AppDispatchers.background, SaveSettingsTask(viewModel, settingsData, message, null), 2)
                }
                // Applied locally in every case, signed in or not.
                fragment.applySettings(settingsData)
            }
            7 -> {
                val fragment = target as TypePickerFragment
                val types = data as List<TypeOption>
                val binding = extra as TypePickerBinding

                // Works as a toggle. A second click dismisses the open popup and clears the field
                // so the next click builds a fresh one.
                val popup = fragment.typesPopup
                if (popup != null) {
                    popup.dismiss()
                    fragment.typesPopup = null
                } else {
                    fragment.typesPopup = ListPopupWindow(fragment.requireContext(), null, 2130969447)
                    val context = fragment.dialogContext()
                    val titles = types.map { it.title }
                    val os = titles.toTypedArray()
                    val arrayAdapter = ArrayAdapter(context, 2131558603, os)
                    fragment.typesPopup?.setAdapter(arrayAdapter)
                    val created = fragment.typesPopup
                    created?.anchorView = binding.typeButton
                    created?.setOnItemClickListener(ItemClickHandler(types, fragment, binding, 1))
                    created?.show()
                }
            }
            8 -> {
                val listener = target as (String?) -> Unit
                val binding = data as ConfirmDialogBinding
                val dialog = extra as Ref.ObjectRef<*>
                val input: StyledTextInput = binding.input
                // Empty input is passed on as an empty string. Only a null text becomes null.
                listener.invoke(if (input.text != null) input.text?.toString() else null)
                val dialogInterface = dialog.element as DialogInterface?
                dialogInterface?.dismiss()
            }
            9 -> {
                val listener = target as (String?) -> Unit
                val binding = data as InputDialogBinding
                val dialog = extra as Ref.ObjectRef<*>
                val input: StyledTextInput = binding.input
                val text: CharSequence? = input.text
                // Both null and empty input reach the listener as null.
                listener.invoke(if (text != null && text.length != 0) input.text?.toString() else null)
                val dialogInterface2 = dialog.element as DialogInterface?
                dialogInterface2?.dismiss()
            }
            10 -> {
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
                    ReaderLikeViews.update(holder)
                    callback.sendLike((holder.item as LikeableEntry).entity.id, host, LikeResultHandler(holder, z, like, 2))
                }
            }
            11 -> {
                val fragment = target as FontChoiceFragment
                val popupRef = extra as Ref.ObjectRef<*>
                // The binding can be null. The label update is then skipped, but the preference
                // still changes.
                val binding = fragment.viewBinding as FontChoiceBinding?
                val fontChoice = data as FontChoice?
                if (binding != null) {
                    binding.fontName.text = if (fontChoice != null) fontChoice.name else fragment.getString(2131951742)
                }
                // A null choice stands for the default: the label shows a string resource and the
                // stored font is deleted rather than set.
                if (fontChoice != null) {
                    fragment.readerViewModel().preferences.fontPreference().set(fontChoice.name)
                } else {
                    fragment.readerViewModel().preferences.fontPreference().delete()
                }
                // Closes the font popup after the choice is stored.
                val popupWindow = popupRef.element as PopupWindow?
                popupWindow?.dismiss()
            }
            12 -> {
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val preference = target as StoredPreference
                val callback = extra as CommentListener

                val popupItems = CommentSort.values().map { MenuItem(holder.getString(it.titleRes)) }

                val picker = PickerListView(holder.context)
                // A stored value that is not a CommentSort entry gives -1, so no row is marked
                // current.
                picker.setCurrentItem(CommentSort.values().indexOf(preference.get()))
                picker.setItems(popupItems)
                picker.setHeaderEnabled(false)
                picker.selectionMode = PickerMode.ITEM
                picker.textSize = 14.0f
                picker.setItemHeight(Dimens.dp(36))
                picker.build()
                Popups.show(
                    (holder.binding as CommentsHeaderBinding).sortButton,
                    Dimens.dp(160),
                    0,
                    0,
                    null,
                    ViewSupplier(picker, 7),
                    PickerChoiceHandler(picker, holder, preference, callback, 2),
                    null,
                    158
                )
            }
            13 -> {
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val authManager = target as AuthManager
                val callback = extra as CommentListener
                val user: LibUser? = authManager.user
                // Counts as the user's own comment only when someone is signed in and the ids
                // match.
                val own = user != null && (holder.item as CommentItem).comment.author.id == user.id

                val context = holder.context
                val popupItems = buildList {
                    // Own comments get two items before the shared last one (three in all). Others
                    // get one (two in all).
                    if (own) {
                        add(MenuItem(holder.getString(2131951958), iconRes = 2131231125))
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
            14 -> {
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val controller = target as BranchController
                val host = extra as LifecycleHost
                val branch: Branch? = (holder.item as BranchItem).branch
                // Items without a branch ignore the click.
                if (branch != null) {
                    controller.selectBranch(branch, host, BoundAction(branch, 29, holder))
                }
            }
            15 -> {
                val callback = target as BaseReaderActivity
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val host = extra as LifecycleHost
                if (callback.checkAuthorized()) {
                    // Same optimistic flip as type 0, refreshed through ViewUtils and passed to
                    // LikeResultHandler with 1.
                    val z = (holder.item as LikeableEntry).isLiked
                    val like = (holder.item as LikeableEntry).likesCount
                    (holder.item as LikeableEntry).isLiked = !(holder.item as LikeableEntry).isLiked
                    (holder.item as LikeableEntry).likesCount = if ((holder.item as LikeableEntry).isLiked) ((holder.item as LikeableEntry).likesCount + 1)
                    else (holder.item as LikeableEntry).likesCount - 1
                    ViewUtils.updateLikes(holder)
                    callback.sendLike((holder.item as LikeableEntry).entity.id, host, LikeResultHandler(holder, z, like, 1))
                }
            }
            16 -> {
                val holder = target as ReaderViewHolder
                val flowPreferences = data as FlowPreferences
                val host = extra as CommentsHost

                // With no reader theme the tint is null, and the popup background below is null as
                // well.
                val popupItems = CommentSort.entries.map {
                    MenuItem(holder.getString(it.titleRes), iconTint = holder.readerTheme?.textColor())
                }

                val picker = PickerListView(holder.context)
                // An unknown stored sort gives -1, so no row is marked current.
                picker.setCurrentItem(CommentSort.entries.indexOf(flowPreferences.commentSortPreference().get()))
                picker.setItems(popupItems)
                picker.setHeaderEnabled(false)
                picker.selectionMode = PickerMode.ITEM
                picker.textSize = 14.0f
                picker.setItemHeight(Dimens.dp(36))
                picker.build()
                val sortButton = (holder.binding as ReaderCommentsHeaderBinding).sortButton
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
            else -> {
                // Handles every type not listed above, including negative values.
                val holder = target as ReaderViewHolder
                val authManager = data as AuthManager
                val host = extra as CommentsHost
                val user: LibUser? = authManager.user
                // Own means a signed-in user whose id matches the comment author.
                val own = user != null && (holder.item as ReaderCommentEntry).comment.author.id == user.id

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
                val menuButton = (holder.binding as CommentBinding).menuButton
                val theme = holder.readerTheme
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
        }
    }
}
