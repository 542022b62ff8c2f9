/*
 * A bottom sheet that lists the user's bookmark folders and lets the user reorder them by
 * dragging, create new ones and edit one at a time in an inline form. onBindView wires the
 * buttons, the drag helper and two view-lifecycle collectors: one feeds the view model's events
 * into handleEvent, the other feeds folder lists into the adapter and updateButtonVisibility.
 * startEditMode swaps the list for the form, and resetEditMode swaps it back after a save, a
 * removal or a back press. editMode, selectedFolder and the two selected colours are shared
 * between these methods and onClick, which reads them to build the saved folder. Each write to the
 * view model is launched only when its job is not already active.
 */
package app.bookmarks4

import ui.base.BaseViewModel.Companion.launchWithLoading as launchJob
import app.hilt.HiltSheetFragment as BaseBindingFragment
import app.ui.animation.addPressEffect
import app.util7.AppUtils as EventDispatcher
import events.ListEvent
import app.bookmarks4.FragmentFoldersBinding
import app.ui.colorpicker.ColorPickerDialog
import app.work.data.ThemeAttrs as ViewThemeAttrs
import app.ui.util.AppUtils
import app.bookmarks2.CreateFolder
import app.bookmarks2.FolderRemoveAction
import app.bookmarks2.RefreshAction
import app.bookmarks2.SaveFolder
import app.view.ViewFinder
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ui.adapter.CompositeAdapter
import util.thread.DimensionUtils
import ru.zenvavo.R
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.model.Toast
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Handles results from child dialogs as a FragmentResultListener and its own buttons as a click
 * listener; the move and delete buttons use SheetClickListener with indices 0 and 1 instead.
 */
class BookmarkFoldersFragment : BaseBindingFragment<FragmentFoldersBinding>(),
    FragmentResultListener, View.OnClickListener {

    /**
     * True while the form for selectedFolder is open; updateEditButtons, updateButtonVisibility,
     * onClick and onBackPressed all branch on it.
     */
    var editMode = false
    /**
     * The folder being edited; null outside edit mode, and apply and delete return early when it
     * is null.
     */
    var selectedFolder: Folder? = null
    /**
     * The last delete dialog shown from btnReset; folder-select results update it and
     * FolderRemoveAction dismisses it, but nothing here clears the reference.
     */
    var deleteFolderDialog: FolderSettingsFragment? = null
    var adapter: CompositeAdapter? = null
    val viewModel by viewModels<FoldersViewModel>()

    val spanCount = 3

    override fun getTheme() = R.style.BookmarksActivityTheme_Pink

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = FragmentFoldersBinding.inflate(inflater, parent, false)

    /**
     * Built with the fragment, attached to the recycler in onBindView and also handed to the item
     * delegate.
     */
    val itemTouchHelper = ItemTouchHelper(ReorderCallback(this))
    /**
     * Colour for the edited folder: seeded by startEditMode, replaced by a colour-picker result,
     * sent to the picker as its start value and saved by apply.
     */
    var selectedColor = Color.WHITE
    var selectedTextColor: Int = Color.WHITE

    override fun onBindView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?) {

        // The item delegate gets the touch helper and this fragment, so rows can start drags and
        // call back into it.
        val folderItemBinder = folderAdapterDelegate(itemTouchHelper, this)
        adapter = CompositeAdapter(folderItemBinder)

        binding.run {
            btnMove.setOnClickListener(SheetClickListener(this@BookmarkFoldersFragment, 0))
            btnDelete.setOnClickListener(SheetClickListener(this@BookmarkFoldersFragment, 1))
            btnReset.setOnClickListener(this@BookmarkFoldersFragment)
            btnApply.setOnClickListener(this@BookmarkFoldersFragment)
            btnCreate.setOnClickListener(this@BookmarkFoldersFragment)
            iconColor.setOnClickListener(this@BookmarkFoldersFragment)

            btnReset.run {
                addPressEffect(0.96f, 0.78f)
            }

            btnApply.run {
                addPressEffect(0.96f)
            }

            ViewFinder.setAlpha(btnApply, this@BookmarkFoldersFragment.viewModel.liveData,
                viewLifecycleOwner, 0.5f)

            cbPrivate.setup()
            notifyCheckBox.setup()
            // The form's visibility follows editMode at bind time, so it starts hidden unless
            // editMode is already true.
            layoutEdit.visibility = if (editMode) View.VISIBLE else View.GONE

            recyclerView.run {
                layoutManager = LinearLayoutManager(requireContext())
                // The non-null assertion relies on adapter being assigned a few lines above.
                adapter = this@BookmarkFoldersFragment.adapter!!
                itemTouchHelper.attachToRecyclerView(this)
            }
        }
        // Applies the non-edit or edit styling before any list arrives.
        updateEditButtons(editMode)
        // Both keys arrive in onFragmentResult; they are registered on childFragmentManager
        // because the dialogs are shown there, and tied to the view lifecycle so they go away with
        // the view.
        childFragmentManager.setFragmentResultListener("folders_select_key", viewLifecycleOwner, this)
        childFragmentManager.setFragmentResultListener("color_picker_request", viewLifecycleOwner, this)

        val events = viewModel.flowState
        val eventsOwner = viewLifecycleOwner
        // Collection runs only while the view is at least STARTED, and restarts each time it
        // returns to STARTED.
        eventsOwner.lifecycleScope.launch {
            eventsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { handleEvent(it) }
            }
        }

        // A null state falls back to ownedFolders, the saved order.
        val foldersFlow = viewModel.foldersState.map { folders -> folders ?: viewModel.ownedFolders }
        val foldersOwner = viewLifecycleOwner
        foldersOwner.lifecycleScope.launch {
            foldersOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                foldersFlow.collect { folders ->
                    adapter?.submitList(folders)
                    // Each new list can change whether the order differs from the saved one, so
                    // the bars are re-evaluated.
                    updateButtonVisibility()
                }
            }
        }
    }

    /**
     * Also called directly from onClick to show validation toasts.
     */
    fun handleEvent(event: ListEvent) {
        when (event) {
            is Toast -> AppUtils.showDialogToast(this, event, DimensionUtils.dpToPx(12f), 2)
            is CreateFolder -> {
                // Clears the create field once the view model reports the folder was created.
                binding.etNewName.text = null
                AppUtils.hideKeyboard(requireContext(), binding.root)
                // The tag is built from the user id; a null user gives the literal text "null"
                // after the underscore.
                EventDispatcher.dispatchEventToFragments(
                    requireActivity(), event, "tab_bookmarks",
                    "bookmarks_${viewModel.authManager.user?.id}"
                )
            }

            is FolderRemoveAction -> {
                binding.etNewName.text = null
                // Closes the delete dialog if one is open before leaving edit mode.
                deleteFolderDialog?.dismiss()
                resetEditMode()
                // Removal and save fan out to more receivers than creation, including the catalog
                // tab and the person_ and team_ strings.
                EventDispatcher.dispatchEventToFragments(
                    requireActivity(), event, "tab_bookmarks",
                    "tab_catalog", "bookmarks_${viewModel.authManager.user?.id}",
                    "person_", "team_"
                )
            }

            is SaveFolder -> {
                binding.etNewName.text = null
                resetEditMode()
                EventDispatcher.dispatchEventToFragments(
                    requireActivity(), event, "tab_bookmarks",
                    "tab_catalog", "bookmarks_${viewModel.authManager.user?.id}",
                    "person_", "team_"
                )
            }

            is RefreshAction -> {
                // The saved order reloads as an equal list, which the folders state does not emit again
                updateButtonVisibility()
                EventDispatcher.dispatchEventToFragments(
                    requireActivity(), event, "tab_bookmarks",
                    "bookmarks_${viewModel.authManager.user?.id}"
                )
            }
        }
    }

    // The order counts as changed when any position differs from the saved order.
    fun updateButtonVisibility() {
        // Compares ids position by position. With a current order of [3, 1, 2] and a saved order
        // of [1, 3, 2], index 0 differs, so the order counts as changed. A null current state
        // counts as unchanged; a null saved list makes any non-empty list count as changed. A
        // current list that is a shorter prefix of the saved one counts as unchanged.
        val allUserFolders = viewModel.foldersState.value
        var orderChanged = false
        if (allUserFolders != null) {
            for (index in allUserFolders.indices) {
                val folder = allUserFolders.getOrNull(index) ?: break
                val savedFolder = viewModel.ownedFolders?.getOrNull(index)
                if (savedFolder == null || savedFolder.id != folder.id) {
                    orderChanged = true
                    break
                }
            }
        }

        // Outside edit mode, exactly one of the save bar and the create form is visible, depending
        // on whether the order changed. In edit mode the save bar holds the form's apply and delete.
        binding.linearLayoutSave.visibility = if (editMode || orderChanged) View.VISIBLE else View.GONE
        binding.layoutCreate.visibility = if (!editMode && !orderChanged) View.VISIBLE else View.GONE
    }

    /**
     * colorText is resolved from the icon attribute and colorIcon from the text attribute, and
     * each is used under its own name below.
     */
    fun updateEditButtons(isEditMode: Boolean) {
        val iconTintAttr = R.attr.colorCatalogIcon
        val textColorAttr = R.attr.colorCatalogText
        val colorText = ViewThemeAttrs.resolveColor(requireContext(), iconTintAttr)
        val colorIcon = ViewThemeAttrs.resolveColor(requireContext(), textColorAttr)

        val buttonText = getString(if (isEditMode) R.string.apply_changes else R.string.rename)
        // An alpha of 20 out of 255 gives a faint tint in edit mode; outside it the tint is solid.
        val buttonsBgColor = if (isEditMode)
            ColorStateList.valueOf(colorText).withAlpha(20) else
            ColorStateList.valueOf(colorText)

        binding.btnApply.run {
            text = buttonText
            setTextColor(if (isEditMode) colorText else Color.WHITE)
            iconTint = if (isEditMode) ColorStateList.valueOf(colorText) else ColorStateList.valueOf(
                Color.WHITE
            )
            backgroundTintList = buttonsBgColor
        }

        // The reset background is always at alpha 20, using the green action colour outside edit
        // mode.
        val resetButtonBg = if (isEditMode)
            ColorStateList.valueOf(colorIcon).withAlpha(20) else
            ColorStateList.valueOf(ViewThemeAttrs.resolveColor(requireContext(), R.attr.colorCatalogActionGreen)).withAlpha(20)

        val iconTint = if (isEditMode)
            ColorStateList.valueOf(colorIcon) else
            ColorStateList.valueOf(
                ViewThemeAttrs.resolveColor(
                    requireContext(),
                    R.attr.colorCatalogBtnGradientTo
                )
            )

        binding.btnReset.run {
            backgroundTintList = resetButtonBg
            this.iconTint = iconTint
            setIconResource(if (isEditMode) R.drawable.ic_outline_checkmark_15dp_green else R.drawable.ic_outline_plus_15dp)
            // In edit mode the button deletes the folder
            text = if (isEditMode) getString(R.string.delete) else null
            // A scaleX of -1 mirrors the button horizontally outside edit mode.
            scaleX = if (isEditMode) 1f else -1f
        }

        binding.linearLayoutSave.run {
            // In edit mode the margin is 9dp and the side padding 22dp; otherwise they are 0 and
            // 12dp. layoutParams is reassigned so the new margin is applied.
            val marginDp = if (isEditMode) DimensionUtils.dpToPxInt(9) else 0
            val marginParams = this.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.topMargin = marginDp
            this.layoutParams = marginParams
            val padding = if (isEditMode) DimensionUtils.dpToPxInt(22) else DimensionUtils.dpToPxInt(12)
            setPadding(
                padding, paddingTop, padding, paddingBottom
            )
        }
    }

    /** Opens the edit form for [folder] (a tap on its row): its name, privacy, notifications and colours. */
    fun startEditMode(folder: Folder) {
        // Every field is set before updateEditButtons and updateButtonVisibility run, because both
        // read editMode; afterwards the save bar is visible and the create form hidden.
        selectedFolder = folder
        editMode = true
        selectedColor = folder.color
        selectedTextColor = folder.textColor
        binding.etName.setText(folder.name)
        // The reverse of the apply button, which saves the private box as isPublic.
        binding.cbPrivate.isChecked = folder.isPublic
        binding.notifyCheckBox.isChecked = folder.notify
        // Previews the folder's own colours on the colour chip until the picker returns new ones.
        binding.tvColor.backgroundTintList = ColorStateList.valueOf(folder.color)
        binding.tvColor.setTextColor(folder.textColor)
        binding.layoutEdit.visibility = View.VISIBLE
        binding.layoutList.visibility = View.GONE
        binding.imageViewBack.visibility = View.VISIBLE
        binding.tvRename.text = getString(R.string.rename)
        updateEditButtons(editMode)
        updateButtonVisibility()
    }

    /** Whether the edit form is showing. */
    fun isEditing(): Boolean = binding.layoutEdit.visibility == View.VISIBLE

    /**
     * The save bar is hidden here first, then updateButtonVisibility shows it again if the list
     * order still differs from the saved one.
     */
    fun resetEditMode() {
        binding.layoutEdit.visibility = View.GONE
        binding.layoutList.visibility = View.VISIBLE
        binding.imageViewBack.visibility = View.GONE
        binding.tvRename.text = getString(R.string.create)
        binding.linearLayoutSave.visibility = View.GONE
        AppUtils.hideKeyboard(requireContext(), binding.etName)
        // Cleared so apply and delete cannot act on a stale folder after the form closes.
        selectedFolder = null
        editMode = false
        updateEditButtons(editMode)
        updateButtonVisibility()
    }

    /**
     * Both branches ignore incomplete results instead of applying defaults.
     */
    override fun onFragmentResult(requestKey: String, args: Bundle) {
        when (requestKey) {
            "folders_select_key" -> {
                // -1 is the missing-value default; an id that the view model cannot find is
                // ignored too.
                val folderId = args.getInt("status", -1)
                if (folderId == -1) return
                val folder = viewModel.findFolderById(folderId) ?: return
                // Only an open delete dialog is updated, getting the chosen folder's name as its
                // title and the folder itself.
                deleteFolderDialog?.run {
                    binding.titleText.text = folder.name
                    this.folder = folder
                }
            }

            "color_picker_request" -> {
                // Transparent means no colour was chosen, and the picked colours are kept as they
                // are; a missing text colour defaults to white.
                val color = args.getInt("color", Color.TRANSPARENT)
                if (color == Color.TRANSPARENT) return
                val textColor = args.getInt("textColor", Color.WHITE)
                selectedColor = color
                selectedTextColor = textColor
                binding.tvColor.backgroundTintList = ColorStateList.valueOf(color)
                binding.tvColor.setTextColor(textColor)
            }
        }
    }

    /**
     * Always reports the press as handled; while the form is open, back closes the form rather
     * than the sheet.
     */
    override fun onBackPressed(): Boolean {
        return if (editMode && isEditing()) {
            resetEditMode()
            true
        } else {
            super.onBackPressed()
            true
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The picker opens with the current colours and reports back under
            // color_picker_request.
            R.id.iconColor -> {
                val context = requireContext()
                val color = selectedColor
                val textColor = selectedTextColor
                ColorPickerDialog(context).run {
                    arguments = Bundle().apply {
                        putInt("color", color)
                        putInt("textColor", textColor)
                    }
                    show(this@BookmarkFoldersFragment.childFragmentManager, "ColorPickerDialog")
                }
            }

            R.id.btnCreate -> {
                val name = binding.etNewName.text
                // An empty name shows a toast and sends nothing to the view model.
                if (name.isNullOrEmpty()) {
                    handleEvent(Toast.CREATOR.fromMessage("Поле Имя обязательно для заполнения."))
                    return
                }

                val currentState = viewModel
                val folderName = name.toString()
                // A tap while a previous job is still active is ignored, so repeated taps do not
                // launch duplicate requests.
                if (currentState.job?.isActive != true) {
                    currentState.job = currentState.launchJob(Dispatchers.Default) {
                        currentState.createFolder(folderName)
                    }
                }
            }

            R.id.btnApply -> {
                if (editMode) {
                    // With no selected folder, apply in edit mode does nothing.
                    val folder = selectedFolder ?: return
                    val name = binding.etName.text
                    if (name.isNullOrEmpty()) {
                        handleEvent(Toast.CREATOR.fromMessage("Поле Имя обязательно для заполнения."))
                        return
                    }
                    val isPrivate = binding.cbPrivate.isChecked
                    val notifyChecked = binding.notifyCheckBox.isChecked
                    // copy keeps every other field of the folder, such as its id, and replaces
                    // only the edited ones.
                    val updatedFolder =
                        folder.copy(
                            name = name.toString(),
                            notify = notifyChecked,
                            isPublic = isPrivate,
                            color = selectedColor,
                            textColor = selectedTextColor
                        )

                    val currentState = viewModel
                    if (currentState.job?.isActive != true) {
                        currentState.job = currentState.launchJob(Dispatchers.Default) {
                            currentState.bulkUpdateFolder(updatedFolder)
                        }
                    }
                } else {
                    // Outside edit mode, apply saves the current order as an array of ids, for
                    // example [3, 1, 2]; nothing is sent while the state is null.
                    val currentState = viewModel
                    if (currentState.job?.isActive != true) {
                        val folders = currentState.foldersState.value
                        if (folders != null) {
                            val params = folders.map { it.id }.toIntArray()
                            currentState.job = currentState.launchJob(Dispatchers.Default) {
                                currentState.uploadFolders(params)
                            }
                        }
                    }
                }
            }

            R.id.btnReset -> {
                if (editMode) {
                    // With no selected folder, delete in edit mode does nothing.
                    val folder = selectedFolder ?: return
                    // Registers lifecycle callbacks on the fragment manager before the dialog is shown.
                    childFragmentManager.registerFragmentLifecycleCallbacks(ViewDestroyCallback(this), false)
                    FolderSettingsFragment().apply {
                        arguments = Bundle().apply {
                            // The dialog receives the folder as a parcelable under "folder".
                            putParcelable("folder", folder)
                        }
                        // Stored before show so that folder-select results and FolderRemoveAction
                        // can reach this dialog.
                        deleteFolderDialog = this
                        this.show(this@BookmarkFoldersFragment.childFragmentManager, "DeleteFolderDialog")
                    }
                } else {
                    val currentState = viewModel
                    // Outside edit mode, reset discards a drag reordering by restoring the saved
                    // order. The bars are updated directly because an equal list may not be
                    // emitted again.
                    currentState.foldersState.value = currentState.ownedFolders
                    updateButtonVisibility()
                }
            }
        }
    }
}
