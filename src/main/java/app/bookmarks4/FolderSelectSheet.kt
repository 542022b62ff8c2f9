/*
 * Bottom sheet that shows folders, lets a user with a token create a folder, and reports a chosen
 * folder to the parent fragment manager as a fragment result. createBinding inflates the layout
 * and checks it, and then onBindView sets visibility, wires the create button and starts two
 * collectors on the view lifecycle scope. Events reach handleEvent: a Toast is shown over the
 * sheet, and a CreateFolder clears the name input and is dispatched to other fragments.
 * publishSelection builds the result bundle from the chosen status plus the media and previous
 * status held by FolderViewModel.
 */
package app.bookmarks4

import app.hilt.HiltSheetFragment as BaseBindingFragment
import kotlinx.coroutines.flow.asStateFlow
import androidx.core.content.res.ResourcesCompat
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.bookmarks2.CreateFolder
import app.click.ClickActionListener
import events.ListEvent
import app.prefs.ArrayFlowCollector
import app.ui.binding.FolderSelectBinding
import app.ui.util.AppUtils
import app.util7.AppUtils as FragmentEvents
import app.views.ViewFinder
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import util.thread.DimensionUtils

class FolderSelectSheet : BaseBindingFragment<FolderSelectBinding>() {

    /**
     * Scoped to this sheet itself, so each new FolderSelectSheet instance gets its own
     * FolderViewModel.
     */
    val viewModel: FolderViewModel by viewModels()

    /**
     * The viewModel property's getter and this function would have the same JVM signature, so
     * JvmName gives this function a different JVM name to avoid the clash.
     */
    @JvmName("getViewModelCall")
    fun getViewModel(): FolderViewModel = viewModel

    @Override
    override fun getTheme(): Int = R.style.ThemeOverlay_App_BottomSheetDialog

    @Override
    fun isDimmed(): Boolean = true

    @Override
    fun getColumns(): Int = 3

    /**
     * Lets the user drag the sheet.
     */
    override val isDraggable: Boolean get() = true

    @Override
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FolderSelectBinding {
        // The view is inflated without being attached, so parent only supplies layout parameters.
        val view = inflater.inflate(2131558758, parent, false)
        // id always holds the view being looked up. When a lookup fails, the exception below
        // reports the resource name of exactly that view.
        var id = 2131361975
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131361975)
        if (button != null) {
            id = 2131362226
            val nameInput = ViewBindings.findChildViewById<EditText>(view, 2131362226)
            if (nameInput != null) {
                id = 2131362286
                val frame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362286)
                if (frame != null) {
                    id = 2131362513
                    // This view must be present, but the binding does not keep it.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362513) != null) {
                        id = 2131362538
                        val list = ViewBindings.findChildViewById<LinearLayout>(view, 2131362538)
                        if (list != null) {
                            id = 2131362929
                            val text = ViewBindings.findChildViewById<TextView>(view, 2131362929)
                            if (text != null) {
                                // The layout root must be a NestedScrollView. Otherwise this cast
                                // throws ClassCastException.
                                return FolderSelectBinding(view as NestedScrollView, button, nameInput, frame, list, text)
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

    @Override
    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        val binding = (binding as FolderSelectBinding)
        // Only one of the create form and the login hint is visible, chosen by whether the session
        // holds a token. The value is read once per view creation, so a sign-in made while this
        // view exists does not switch them.
        binding.createFolderLayout.visibility = if (getViewModel().authManager.hasToken) View.VISIBLE else View.GONE
        binding.loginHint.visibility = if (!getViewModel().authManager.hasToken) View.VISIBLE else View.GONE
        val createButton = binding.createButton
        val vm = getViewModel()
        val owner = viewLifecycleOwner
        // The create button's enabled state follows the view model's live data, bound to the
        // lifecycle owner from viewLifecycleOwner.
        ViewFinder.bindEnabled(createButton, vm.getLiveData(), owner, 0.5f)
        createButton.setOnClickListener(ClickActionListener(binding, 5, this))
        // The view model's flow state is collected by FragmentStateCollector, which is handed this
        // sheet.
        val flow = getViewModel().getFlowState()
        // the collectors are suspend blocks run on the view lifecycle scope
        owner.lifecycleScope.launch(
            block = FragmentStateCollector(owner, flow, null, this@FolderSelectSheet) as (suspend CoroutineScope.() -> Unit)
        )
        val vm2 = getViewModel()
        // Both collectors run in the lifecycleScope of viewLifecycleOwner, so they are cancelled when that
        // lifecycle is destroyed.
        val flowBinding = vm2.ownFoldersRepository.getFoldersState().asStateFlow()
        val collector = ArrayFlowCollector(flowBinding, 10, vm2)
        val owner2 = viewLifecycleOwner
        owner2.lifecycleScope.launch(
            block = FragmentFlowCollector(owner2, collector, null, this@FolderSelectSheet) as (suspend CoroutineScope.() -> Unit)
        )
    }

    /**
     * Builds a flat, full-width button 34dp tall with the given bottom margin. It uses the regular
     * app font, 14sp text, no caps, no insets or letter spacing, and 22dp of horizontal padding.
     */
    fun createTabButton(color: Int, marginBottom: Int, text: String): MaterialButton {
        val button = MaterialButton(requireContext(), null as AttributeSet?)
        val params = LinearLayout.LayoutParams(-1, DimensionUtils.dpToPx(34))
        params.bottomMargin = marginBottom
        button.setLayoutParams(params)
        // A colour int of 0 is fully transparent, so this removes the filled background, and the
        // next line removes the press ripple.
        button.setBackgroundTintList(ColorStateList.valueOf(0))
        button.setRippleColor(ColorStateList.valueOf(0))
        button.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.app_font_regular))
        button.setGravity(8388627)
        // Clearing the state list animator removes MaterialButton's elevation change on press.
        button.setStateListAnimator(null)
        button.setLetterSpacing(0.0f)
        button.setAllCaps(false)
        button.setInsetBottom(0)
        button.setInsetTop(0)
        button.setTextSize(14.0f)
        button.setText(text as CharSequence)
        val hPadding = DimensionUtils.dpToPx(22)
        val hPadding2 = DimensionUtils.dpToPx(22)
        // Top and bottom padding are read back and passed unchanged, so only the left and right
        // padding change.
        val currentPaddingTop = button.getPaddingTop()
        val currentPaddingBottom = button.getPaddingBottom()
        button.setPadding(hPadding, currentPaddingTop, hPadding2, currentPaddingBottom)
        // A color of -1 keeps the theme's text colour. Opaque white is also -1 as an ARGB int, so
        // passing it has the same effect.
        if (color != -1) {
            button.setTextColor(color)
        }
        return button
    }

    /**
     * Event types other than Toast and CreateFolder are ignored.
     */
    fun handleEvent(event: ListEvent) {
        if (event is Toast) {
            AppUtils.showDialogToast(this, event, DimensionUtils.dpToPx(12.0f), 2)
            return
        } else {
            if (event is CreateFolder) {
                (binding as FolderSelectBinding).nameInput.setText(null)
                val activity = requireActivity()
                val authUser = getViewModel().authManager.getAuthUser()
                // The second key is built from the signed-in user's id. With no user, the string
                // template produces "bookmarks_null".
                FragmentEvents.dispatchEventToFragments(activity, event, "tab_bookmarks", "bookmarks_" + authUser?.id)
            }
        }
    }

    /**
     * Example: if the view model's status is 2 and status is 5, the bundle carries previousStatus
     * 2 and status 5. If the view model's status is -1, previousStatus is left out. media is added
     * only when it is not null.
     */
    fun publishSelection(status: Int) {
        val args = Bundle()
        if (getViewModel().media != null) {
            args.putParcelable("media", getViewModel().media)
        }
        if (getViewModel().status != -1) {
            args.putInt("previousStatus", getViewModel().status)
        }
        args.putInt("status", status)
        // The parent fragment manager delivers this bundle to any listener registered under
        // "folders_select_key".
        parentFragmentManager.setFragmentResult("folders_select_key", args)
    }

    /** Shows [toast] over the sheet (the create button's empty-name message). */
    fun showToast(toast: Toast) = handleEvent(toast)

    /** Hands the chosen folder on as the selection (a folder row's click). */
    fun selectFolder(folderId: Int) = publishSelection(folderId)
}
