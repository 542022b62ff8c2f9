/*
 * Dialog for one folder's settings. It binds its layout, picks a folder by the default source's
 * content type from a view model shared with its parent fragment, and wires its views. Three views
 * dismiss the dialog, and one opens FolderSelectSheet for the folder in folderArg. The secondary
 * button runs a click action and shows progress bound to the view model's isLoading. folder
 * supplies the title, while folderArg supplies the footer text and the id sent to the sheet.
 */
package app.bookmarks4

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.hilt.HiltDialogFragmentBase as DialogFragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.ui.animation.ViewAnimations
import app.click.ClickActionListener
import app.dispatch.LambdaDispatcher
import app.pages.ui.RadioCheckListener
import app.ui.binding.ConfigurableScreenBinding
import app.views.ViewFinder
import app.work.data.ThemeAttrs
import api.ContentType
import api.SourceResolver
import com.google.android.material.button.MaterialButton
import ru.zenvavo.R
import ru.zenvavo.client.data.model.bookmark.Folder

class FolderSettingsFragment : DialogFragment() {

    /**
     * Assigned in onCreateView only after every required view is found. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ConfigurableScreenBinding
    /**
     * Null until onCreateView runs, and may stay null if no folder matches. The title text is then
     * set to null.
     */
    var folder: Folder? = null

    /** The parent folder chosen for the move (the move button's name for [folder]). */
    val parentFolder: Folder? get() = folder
    /**
     * Owned by the parent fragment, so this dialog and its parent share one FoldersViewModel.
     * requireParentFragment throws IllegalStateException if the dialog is not hosted by a
     * fragment.
     */
    internal val viewModel: FoldersViewModel by viewModels({ requireParentFragment() })
    /**
     * Computed on its first read and cached after that. Every reader casts value to Folder, so a
     * value of another type throws ClassCastException at that reader.
     */
    @JvmField val folderArg: Lazy<*>

    init {
        // Set in init so the style is in place before the dialog is created. DialogFragment
        // ignores setStyle calls made after that point.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_Dialog)

        folderArg = kotlin.lazy(LambdaDispatcher(18, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without being attached to container.
        val view = inflater.inflate(2131558473, container, false)
        // id tracks the view currently being looked up, so the exception at the end names the
        // first view that is missing.
        var id = 2131361955
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131361955)
        if (button != null) {
            id = 2131361978
            val button1 = ViewBindings.findChildViewById<MaterialButton>(view, 2131361978)
            if (button1 != null) {
                id = 2131361987
                val button2 = ViewBindings.findChildViewById<MaterialButton>(view, 2131361987)
                if (button2 != null) {
                    id = 2131362291
                    val layout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362291)
                    if (layout != null) {
                        id = 2131362444
                        val layout1 = ViewBindings.findChildViewById<LinearLayout>(view, 2131362444)
                        if (layout1 != null) {
                            id = 2131362724
                            val group = ViewBindings.findChildViewById<RadioGroup>(view, 2131362724)
                            if (group != null) {
                                id = 2131362899
                                // This view is required, but the binding does not keep it.
                                if (ViewBindings.findChildViewById<TextView>(view, 2131362899) != null) {
                                    id = 2131362974
                                    val text1 = ViewBindings.findChildViewById<TextView>(view, 2131362974)
                                    if (text1 != null) {
                                        id = 2131362975
                                        val text2 = ViewBindings.findChildViewById<TextView>(view, 2131362975)
                                        if (text2 != null) {
                                            binding = ConfigurableScreenBinding(view as NestedScrollView, button, button1, button2,
                                                layout, layout1, group, text1, text2)
                                            // With the default source's content type set to ANIME
                                            // the folder is looked up by 21, otherwise by 1.
                                            val type = if (SourceResolver.defaultSource.contentType == ContentType.ANIME) 21 else 1
                                            folder = viewModel.findFolderById(type)

                                            // This local copy shadows the lateinit property, so
                                            // the wiring below reads a value that is already known
                                            // to be set.
                                            val binding = binding

                                            // Listeners 0 to 2 all dismiss the dialog, and 3
                                            // opens the folder-select sheet (see
                                            // FolderClickListener).
                                            val editMode = FolderClickListener(this, 0)
                                            binding.listView.setOnClickListener(editMode)

                                            val search = FolderClickListener(this, 1)
                                            binding.inputField.setOnClickListener(search)

                                            val sorting = FolderClickListener(this, 2)
                                            binding.primaryButton.setOnClickListener(sorting)

                                            // Alpha 20 out of 255 makes the accent colour only a
                                            // faint tint behind the secondary button.
                                            val tintColor = ColorStateList.valueOf(ThemeAttrs.resolveColor(requireContext(), R.attr.colorPrimaryAccent)).withAlpha(20)

                                            binding.secondaryButton.backgroundTintList = tintColor
                                            // Both buttons get the same press scaling, so they
                                            // react alike to touch.
                                            ViewAnimations.scaleOnPress(binding.secondaryButton, 0.96f, 0.85f, 4)
                                            ViewAnimations.scaleOnPress(binding.primaryButton, 0.96f, 0.85f, 4)

                                            val vm = viewModel
                                            val owner = viewLifecycleOwner
                                            // The secondary button's progress display follows
                                            // vm.isLoading, observed through the view lifecycle
                                            // owner.
                                            ViewFinder.bindProgress(binding.secondaryButton, vm.isLoading, owner, false, 108)

                                            val addFolder = ClickActionListener(binding, 4, this)
                                            binding.secondaryButton.setOnClickListener(addFolder)

                                            // Tapping this view shows FolderSelectSheet on the
                                            // parent fragment manager, with folderArg's id passed
                                            // as "status".
                                            val showFilter = FolderClickListener(this, 3)
                                            binding.contentLayout.setOnClickListener(showFilter)

                                            // This may be folderArg's first read, which runs its
                                            // lazy initializer. The folder's name fills the format
                                            // argument of folder_settings_footer.
                                            val footerText = getString(R.string.folder_settings_footer, (folderArg.value as Folder).name)
                                            (binding.footerView as TextView).setText(footerText)
                                            binding.titleText.setText(folder?.name)

                                            val radiogroup = binding.infoView as RadioGroup
                                            // The first child must be a RadioButton. It is checked
                                            // before the listener is attached, so this initial
                                            // check does not reach RadioCheckListener.
                                            val child = radiogroup.getChildAt(0)
                                            (child as RadioButton).setChecked(true)

                                            val radioListener = RadioCheckListener(1, binding)
                                            radiogroup.setOnCheckedChangeListener(radioListener)

                                            val root: View? = binding.container
                                            // Throws NullPointerException if the binding's
                                            // container is null.
                                            return root!!
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
