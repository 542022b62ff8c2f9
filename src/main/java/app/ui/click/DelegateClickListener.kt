/*
 * Routes clicks from many unrelated screens through one listener: the constructor stores three
 * untyped slots and an integer, and onClick casts the slots according to that integer before
 * acting. Several branches open a dropdown or picker anchored to a button and hand item clicks to
 * a separate handler object that receives the same state. Dialog branches read text from a
 * binding, pass it to a callback, then dismiss the dialog held in a reference cell, so that cell
 * must be filled before the click arrives. Other branches switch storage directories, toggle a
 * section, save settings, set the reader font or flip a like before sending it.
 */
package app.ui.click

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.ListPopupWindow
import content.ViewSupplier
import app.comments2.PopupMenuAction as PickerChoiceHandler
import app.comments.ui.CommentActions as CommentListener
import app.ui.binding.DialogButtonsBinding as CommentsHeaderBinding
import app.ui.binding.sortButton
import app.ui.state.ScreenState as StoredPreference
import app.content.adapter.CommentSortType as CommentSort
import app.download4.get
import app.auth2.AppPreferences as FlowPreferences
import kotlinx.coroutines.Dispatchers
import coroutines.CoroutineLauncher
import app.ui.binding.DialogTextEntryBinding as ConfirmDialogBinding
import app.ui.binding.ReaderSettingsBinding as FontChoiceBinding
import app.ui.binding.DialogTextInputBinding as InputDialogBinding
import app.ui.binding.ConfigurableScreenBinding
import app.ui.binding.ReviewBottomSheetBinding as OptionsBinding
import databinding.OptionsRowBinding
import databinding.SettingsDialogBinding
import app.comment.Comment2Binding as TypePickerBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import util.thread.DimensionUtils as Dimens
import app.reader.settings.FontChoice
import app.reader.settings.ReaderSettingsFragment as FontChoiceFragment
import java.io.File
import kotlin.jvm.internal.Ref
import androidx.lifecycle.LifecycleOwner
import lifecycle.LifecycleScopes
import ui.home.ClickCallback as ListingCallback
import app.detail.ReviewRating as OptionItem
import app.review.ui.ReviewRatingClickListener as OptionClickListener
import app.review.ui.ReviewBottomSheetFragment as OptionsFragment
import app.pages.ui.ControlsSection2 as PickerListView
import app.pages.ui.ItemKind as PickerMode
import popups.Popups
import prompts.TextSubmitAction
import app.reader4.ReaderActivity as BaseReaderActivity
import ui.reader.adapter.EndTitle as LikeableEntry
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.widgets.controls.MenuItem
import ru.zenvavo.ui.widgets.input.StyledTextInput
import app.notice.SourceEntry as ListOption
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
     * Fixed at construction, so one instance always runs the same branch of onClick.
     */
    val type: Int

    /**
     * Takes the holder first but forwards it as data, with the second argument becoming target;
     * this matches branches 4, 12 and 15, which read the holder from data.
     */
    constructor(data: AdapterDelegateViewBindingViewHolder<*, *>, target: Any?, extra: Any?, type: Int) : this(target, data, extra, type)

    init {
        this.type = type
    }

    /**
     * Each branch casts target, data and extra to its own types, so a mismatch throws
     * ClassCastException only when the click happens. Type values with no branch, such as 0, 10,
     * 13 or 14, do nothing.
     */
    override fun onClick(view: View) {
        when (type) {
            // Shows a dropdown of option titles under the selector button; the item handler gets
            // the same list, popup and binding, so it can map a position back to an option and
            // dismiss the popup.
            1 -> {
                val fragment = target as OptionsFragment
                val options = data as ArrayList<OptionItem>
                val binding = extra as OptionsBinding
                val popup = ListPopupWindow(fragment.requireContext(), null, 2130969447)
                val context: Context = fragment.requireContext()
                // Titles keep the list order, so adapter position i corresponds to options[i].
                val titles = options.map { fragment.getString(it.titleRes) }
                val os = titles.toTypedArray()
                popup.setAdapter(ArrayAdapter(context, 2131558603, os))
                popup.anchorView = binding.selectorButton
                popup.setOnItemClickListener(OptionClickListener(options, popup, binding, fragment))
                popup.show()
            }
            2 -> {
                // target is a mutable cell holding the current path; nothing happens when the
                // chosen directory is null or its absolute path already equals that value.
                val currentPath = target as Ref.ObjectRef<*>
                val fragment = extra as StorageFragment
                val directory = data as File?
                if (currentPath.element != directory?.absolutePath && directory != null) {
                    // A readable and writable directory is applied at once in a coroutine scoped
                    // to the fragment's lifecycle; otherwise the storage-permission flow runs with
                    // a pending action that carries the directory.
                    if (directory.canWrite() && directory.canRead()) {
                        CoroutineLauncher.launch(LifecycleScopes.of(fragment), null, 0, ChangeDirectoryTask(fragment, directory, null), 3)
                    } else {
                        app.reader.runWithStoragePermission(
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
                // Inverts the current expansion state, then reports the item count to the
                // fragment.
                section.setExpanded(!section.isExpanded, false)
                fragment.onSectionToggled(items.size)
            }
            4 -> {
                val flowPreferences = target as FlowPreferences
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val callback = extra as ListingCallback

                // One menu item per ListOption entry in declaration order, so a picker index
                // equals the index in ListOption.values().
                val popupItems = ListOption.values().map { MenuItem(it.title) }

                val current = flowPreferences.listOptionPreference().get() as String?
                val picker = PickerListView(holder.context)
                picker.layoutParams = LinearLayout.LayoutParams(-1, -2)
                // Preselects the entry whose key equals the stored value; if no key matches,
                // indexOfFirst passes -1.
                picker.setCurrentItem(ListOption.values().indexOfFirst { it.key == current })
                picker.setItems(popupItems)
                picker.setHeaderEnabled(false)
                picker.selectionMode = PickerMode.ITEM
                picker.textSize = 14.0f
                picker.setItemHeight(Dimens.dp(36))
                // All configuration is set before build, and the built picker is what the supplier
                // hands to the popup.
                picker.build()
                // The popup sits under the row's option button; the select handler receives the
                // picker, holder and callback.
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
            // Passes the typed text, or null when the field has no Editable, then dismisses the
            // dialog held in the cell; an empty cell skips the dismissal.
            5 -> {
                val listener = target as TextSubmitAction
                val binding = data as ConfigurableScreenBinding
                val dialog = extra as Ref.ObjectRef<*>
                val editable: Editable? = binding.input.text
                listener.invoke(if (editable != null) editable.toString() else null)
                val dialogInterface = dialog.element as DialogInterface?
                dialogInterface?.dismiss()
            }
            6 -> {
                val dialogSettingsBinding = target as SettingsDialogBinding
                val settingsData = data as SettingsData
                val fragment = extra as SettingsDialogFragment
                // A switched-off toggle is saved as interval 0, whatever interval was chosen.
                if (!dialogSettingsBinding.enabledSwitch.isChecked) {
                    settingsData.interval = 0
                }
                val viewModel = fragment.viewModel()
                val message = fragment.getString(2131952374)
                // Saving on the IO dispatcher runs only for a signed-in user, but the fragment
                // applies the settings either way without waiting for the save.
                if (viewModel.authManager.user != null) {
                    ViewModelTasks.launch(viewModel, Dispatchers.IO, SaveSettingsTask(viewModel, settingsData, message, null), 2)
                }
                fragment.applySettings(settingsData)
            }
            7 -> {
                val fragment = target as TypePickerFragment
                val types = data as List<TypeOption>
                val binding = extra as TypePickerBinding

                // Acts as a toggle: a second click dismisses the open popup and clears the field,
                // so the next click builds a fresh one.
                val popup = fragment.typesPopup
                if (popup != null) {
                    popup.dismiss()
                    fragment.typesPopup = null
                } else {
                    // The popup is built on the fragment's context while its adapter uses the
                    // dialog context.
                    fragment.typesPopup = ListPopupWindow(fragment.requireContext(), null, 2130969447)
                    val context = fragment.dialogContext()
                    val titles = types.map { it.title }
                    val os = titles.toTypedArray()
                    val arrayAdapter = ArrayAdapter(context, 2131558603, os)
                    fragment.typesPopup?.setAdapter(arrayAdapter)
                    val created = fragment.typesPopup
                    created?.anchorView = binding.typeButton
                    // The handler gets the same types list, so adapter positions map back to
                    // entries of types.
                    created?.setOnItemClickListener(ItemClickHandler(types, fragment, binding, 1))
                    created?.show()
                }
            }
            // Forwards the input text or null when it has none, then dismisses; unlike branch 9,
            // an empty string is passed on as-is.
            8 -> {
                val listener = target as (String?) -> Unit
                val binding = data as ConfirmDialogBinding
                val dialog = extra as Ref.ObjectRef<*>
                val input: StyledTextInput = binding.input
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
                // Empty input is reported as null: an empty field gives null, while "a" gives "a".
                listener.invoke(if (text != null && text.length != 0) input.text?.toString() else null)
                val dialogInterface2 = dialog.element as DialogInterface?
                dialogInterface2?.dismiss()
            }
            // A null choice means the default font: the label shows a fixed string and the stored
            // font preference is deleted instead of set.
            11 -> {
                val fragment = target as FontChoiceFragment
                val popupRef = extra as Ref.ObjectRef<*>
                val binding = fragment.viewBinding as FontChoiceBinding?
                val fontChoice = data as FontChoice?
                if (binding != null) {
                    binding.fontName.text = if (fontChoice != null) fontChoice.name else fragment.getString(2131951742)
                }
                if (fontChoice != null) {
                    fragment.readerViewModel().preferences.fontPreference().set(fontChoice.name)
                } else {
                    fragment.readerViewModel().preferences.fontPreference().delete()
                }
                val popupWindow = popupRef.element as PopupWindow?
                popupWindow?.dismiss()
            }
            // Same picker setup as branch 4, but for comment sort order, anchored to the header's
            // sort button.
            12 -> {
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val preference = target as StoredPreference
                val callback = extra as CommentListener

                val popupItems = CommentSort.values().map { MenuItem(holder.getString(it.titleRes)) }

                val picker = PickerListView(holder.context)
                // Current item is the index of the stored sort value, or -1 if it is not among the
                // values.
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
            15 -> {
                val callback = target as BaseReaderActivity
                val holder = data as AdapterDelegateViewBindingViewHolder<*, *>
                val host = extra as LifecycleOwner
                // Nothing happens for an unauthorized user; otherwise the like state and count are
                // flipped locally before the request.
                if (callback.checkAuthorized()) {
                    // The old state and count are kept for the result handler, e.g. liked with 5
                    // likes becomes unliked with 4 while z stays true and like stays 5.
                    val z = (holder.item as LikeableEntry).isLiked
                    val like = (holder.item as LikeableEntry).likesCount
                    (holder.item as LikeableEntry).isLiked = !(holder.item as LikeableEntry).isLiked
                    (holder.item as LikeableEntry).likesCount = if ((holder.item as LikeableEntry).isLiked) ((holder.item as LikeableEntry).likesCount + 1)
                    else (holder.item as LikeableEntry).likesCount - 1
                    // Views refresh before the like request is sent, so the change shows at once.
                    ViewUtils.updateLikes(holder)
                    callback.sendLike((holder.item as LikeableEntry).entity.id, host, LikeResultHandler(holder, z, like, 1))
                }
            }
        }
    }
}
