/*
 * Shows one source's downloads as a list under a toolbar, with pull-to-refresh and an options
 * dialog. onBindView connects three flows to the adapter and the toolbar subtitle, and each flow
 * is collected only while the view is at least STARTED. A pull asks the view model to refresh, and
 * the spinner stops when the next items list arrives. showOptionsDialog starts from the current
 * source and gives shared Ref holders to the menu and save listeners, so the menu picks reach the
 * save. markDownloadDone edits the same items state that the list shows.
 */
package app.menus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import android.content.DialogInterface
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import api.ContentType
import app.callbacks.DownloadCallbacks
import app.download.adapter.DownloadsAdapter
import app.navigation.ScreenAnimations
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.settings.DownloadMode
import app.ui.binding.SourceControlsBinding
import app.hilt.HiltBindingFragment as BaseFragment
import app.ui.binding.ToolbarListBinding
import app.ui.decoration.DividerItemDecoration as ListDividerDecoration
import app.ui.animation.ViewAnimations as PressEffect
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils as Dimens
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.MenuItem
import java.util.Locale
import kotlin.jvm.internal.Ref

class SourceSettingsFragment :
    BaseFragment<ToolbarListBinding>(),
    DownloadCallbacks,
    ScreenAnimations {

    /**
     * Scoped to this fragment, so the view model outlives view recreation but not the fragment.
     */
    val viewModel: DownloadViewModel by viewModels()

    /**
     * Created on first use, with this fragment as its DownloadCallbacks.
     */
    val adapter by lazy { DownloadsAdapter(this) }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = ToolbarListBinding.inflate(inflater, parent)

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val rootView = binding!!.root
        // Only the top system inset is used, as toolbar padding, so the toolbar clears the status
        // bar.
        applyInsets(rootView) { _, insets: Insets, _ -> binding?.toolbar?.updatePadding(top = insets.top) }

        val downloadManager = viewModel.downloadManager
        // Entries for this slug go straight to the adapter; repeatOnLifecycle stops collecting
        // below STARTED and restarts on return.
        val entries = downloadManager.observeEntries(viewModel.slug)
        val entriesOwner = viewLifecycleOwner
        entriesOwner.lifecycleScope.launch {
            entriesOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                entries.collect { adapter.update(it) }
            }
        }

        // The live entry count becomes the toolbar subtitle, e.g. 12 entries show "12".
        val entryCount = downloadManager.observeEntryCount(viewModel.slug)
        val countOwner = viewLifecycleOwner
        countOwner.lifecycleScope.launch {
            countOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                entryCount.collect { count -> binding?.toolbar?.subtitle = count.toString() }
            }
        }

        with(binding!!) {
            toolbar.apply {
                setNavigationIcon(R.drawable.ic_chevron_left)
                setNavigationIconTint(ThemeAttrs.resolve(requireContext(), R.attr.colorOnSurface))
                setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
                // The title comes from the "name" argument, or is null when that argument is
                // absent.
                title = requireArguments().getString("name")
            }

            val appBarLayoutParams = (headerLayout.layoutParams as AppBarLayout.LayoutParams).apply {
                // With zero scroll flags the header stays fixed instead of scrolling away with the
                // list.
                scrollFlags = 0
            }
            headerLayout.layoutParams = appBarLayoutParams

            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
            // 4dp of bottom padding keeps the last row clear of the screen edge.
            recyclerView.setPadding(0, 0, 0, Dimens.dp(4))
            recyclerView.addItemDecoration(
                ListDividerDecoration(requireContext(), R.drawable.list_divider)
            )

            val backgroundColor = ThemeAttrs.resolve(requireContext(), R.attr.colorSurface)
            refreshLayout.setBackgroundColor(backgroundColor)
            refreshLayout.setProgressBackgroundColorSchemeColor(
                ThemeAttrs.resolve(requireContext(), R.attr.colorSurfaceVariant)
            )
            refreshLayout.setColorSchemeColors(
                ThemeAttrs.resolve(requireContext(), R.attr.colorPrimary)
            )
            refreshLayout.setOnRefreshListener {
                // The spinner stays on until itemsState emits again, which clears it in the
                // collector below.
                viewModel.refreshSource()
            }

            // Each message the view model posts is shown as a short toast.
            viewModel.liveData.observe(viewLifecycleOwner) { message ->
                Toast.makeText(requireContext(), message.toString(), Toast.LENGTH_SHORT).show()
            }

            val itemsOwner = viewLifecycleOwner
            val itemsState = viewModel.itemsState
            itemsOwner.lifecycleScope.launch {
                itemsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    itemsState.collect { items ->
                        refreshLayout.isRefreshing = false
                        // A null list is shown as an empty one.
                        adapter.submitItems(items.orEmpty())
                    }
                }
            }
        }
    }

    /**
     * Does nothing while no source is loaded.
     */
    fun showOptionsDialog() {
        val viewModel = viewModel
        val source = viewModel.sourceState.value ?: return
        // Held in a Ref because the dismiss listeners are built before show() returns the dialog.
        val dialog = Ref.ObjectRef<DialogInterface?>()
        val dialogView = SourceControlsBinding.inflate(layoutInflater)
        val storageManager = viewModel.storageManager
        val external = storageManager.getRemovableStorage()
        val internal = storageManager.getStorageDir()
        // 1 while the saved download path lies on the removable storage
        val storageIndex = Ref.IntRef()
        storageIndex.element = if (external != null && source.storagePath.startsWith(external.path)) 1 else 0
        val downloadMode = Ref.ObjectRef<String>()
        // The mode picked in the dialog lives here, and the view model's mode changes only when
        // the save is handled.
        downloadMode.element = viewModel.downloadMode
        val modeItems = arrayListOf(
            MenuItem(getString(R.string.image_server_main)),
            MenuItem(getString(R.string.image_server_secondary)),
            MenuItem(getString(R.string.image_server_compress)),
        )

        // The mode key, uppercased with Locale.ROOT, must name a DownloadMode constant, and that
        // constant's ordinal picks the label from modeItems. An empty key or "custom" shows the
        // custom label.
        fun updateModeText() {
            dialogView.modeButton.text =
                if (downloadMode.element != "custom" && downloadMode.element.isNotEmpty()) {
                    modeItems[DownloadMode.valueOf(downloadMode.element.uppercase(Locale.ROOT)).ordinal].title
                } else {
                    getString(R.string.download_mode_custom)
                }
        }

        fun updateStorageText() {
            // Shows the external label with its path only when index 1 is picked and removable
            // storage exists, and otherwise shows internal.
            dialogView.storageButton.text =
                if (storageIndex.element != 0 && external != null) {
                    "${getString(R.string.storage_external)} - ${external.path}"
                } else {
                    getString(R.string.storage_internal)
                }
        }

        // Safe calls, because dialog.element is null until show() has returned.
        dialogView.titleContainer.setOnClickListener { dialog.element?.dismiss() }
        dialogView.closeButton.setOnClickListener { dialog.element?.dismiss() }
        dialogView.cancelButton.setOnClickListener { dialog.element?.dismiss() }

        // Light-novel (RANOBE) sources hide the manga-only options and their divider.
        dialogView.mangaOptionsContainer.isVisible = viewModel.contentType.value != ContentType.RANOBE
        dialogView.mangaOptionsDivider.isVisible = viewModel.contentType.value != ContentType.RANOBE

        val preferences = viewModel.preferences
        // Auto-download can only be changed by a logged-in user, and is dimmed to 0.4 alpha
        // otherwise, but the switch still shows the source's current flag.
        dialogView.autoDownloadContainer.isEnabled = preferences.isLoggedIn()
        dialogView.autoDownloadSwitch.isEnabled = preferences.isLoggedIn()
        dialogView.autoDownloadSwitch.isChecked = source.autoDownload
        dialogView.autoDownloadContainer.alpha = if (preferences.isLoggedIn()) 1.0f else 0.4f
        // With no removable storage there is nothing to choose, so the storage button is disabled
        // and dimmed.
        dialogView.storageButton.isEnabled = external != null
        dialogView.storageButton.alpha = if (external == null) 0.6f else 1.0f

        updateStorageText()
        updateModeText()

        // All four buttons get the same press effect.
        PressEffect.press(dialogView.modeButton, 0.97f, 0.78f, 4)
        PressEffect.press(dialogView.storageButton, 0.97f, 0.78f, 4)
        PressEffect.press(dialogView.cancelButton, 0.97f, 0.78f, 4)
        PressEffect.press(dialogView.saveButton, 0.97f, 0.78f, 4)

        // The mode and storage menus keep the picks in downloadMode and storageIndex, which the save reads
        dialogView.modeButton.setOnClickListener(MenuClickListener(this, dialogView, downloadMode, modeItems, dialogView))
        dialogView.storageButton.setOnClickListener(StorageMenuClickListener(this, dialogView, internal, external, storageIndex, dialogView))
        // A tap anywhere on the row flips the switch, which the save reads at click time.
        dialogView.autoDownloadContainer.setOnClickListener {
            dialogView.autoDownloadSwitch.isChecked = !dialogView.autoDownloadSwitch.isChecked
        }
        // The save gets the Ref holders and not their values, so it sees whatever the menus picked
        // last.
        dialogView.saveButton.setOnClickListener(SaveClickListener(viewModel, dialogView, downloadMode, storageIndex, external, internal, dialog))

        // Assigned only after show(), which closes the window in which the dismiss listeners see
        // null.
        dialog.element = MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_OptionsDialog)
            .setView(dialogView.root)
            .show()
    }

    fun markDownloadDone(id: Long) {
        // update re-runs this lambda if the state changes during the edit, so the lambda must not
        // have side effects.
        viewModel.itemsState.update { items ->
            val done = items?.firstOrNull { it is DownloadItem && it.entry.id == id } ?: return@update items
            // For [Section, Download(5)] with id 5 this leaves [Section], which becomes the single
            // message item below.
            val remaining = items - done
            // Only a section header left: show the finished message instead
            if (remaining.isNotEmpty() && remaining.last() !is SectionItem) {
                remaining
            } else {
                listOf(MessageItem("Загрузка завершена."))
            }
        }
    }

    override fun onSetupTransaction(screen: FragmentScreen, transaction: FragmentTransaction) {
        // Sets the enter, exit, pop-enter and pop-exit animations for navigation to this screen.
        transaction.setCustomAnimations(
            R.anim.fragment_enter,
            R.anim.fragment_exit,
            R.anim.fragment_pop_enter,
            R.anim.fragment_pop_exit
        )
    }

    companion object {
        /**
         * Shows on the mode button the item of the picked image server ([selectedKey], a
         * DefaultEnum key; empty or "custom" shows the custom label).
         */
        fun bindSourceLabel(binding: SourceControlsBinding, selectedKey: kotlin.jvm.internal.Ref.ObjectRef<*>, fragment: SourceSettingsFragment, items: List<*>) {
            // The holder must contain a String, or the cast throws.
            val key = selectedKey.element as String
            binding.modeButton.text = if (key.isNotEmpty() && key != "custom") {
                (items[app.reader.DefaultEnum.valueOf(key.uppercase(Locale.ROOT)).ordinal] as MenuItem).title
            } else {
                fragment.getString(R.string.download_mode_custom)
            }
        }

        /** Shows on the storage button the picked folder: 0 the device storage, 1 [file]. */
        fun bindFileButton(binding: SourceControlsBinding, selectedIndex: kotlin.jvm.internal.Ref.IntRef, file: java.io.File?, fragment: SourceSettingsFragment) {
            // Index 1 with a null file still falls back to the internal label.
            binding.storageButton.text = if (selectedIndex.element != 0 && file != null) {
                "${fragment.getString(R.string.storage_external)} - ${file.path}"
            } else {
                fragment.getString(R.string.storage_internal)
            }
        }
    }
}
