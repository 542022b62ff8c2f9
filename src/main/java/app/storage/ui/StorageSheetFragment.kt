/*
 * Shows a full-screen sheet for one locally stored title and lets the user delete it from all
 * storages, the device or the SD card. createBinding inflates the layout and checks each required
 * child. onBindView styles the delete buttons, routes their clicks to onClick and starts
 * collecting the view model's state through LifecycleCollectBlock. onClick reads the current
 * record from that state and does nothing until a non-null value has been published. Each delete
 * option passes the record and a mode number of 0, 1 or 2 to DeleteLocalTask.
 */
package app.storage.ui

import ru.zenvavo.R
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.menus.ClickHandler
import app.ui.binding.StorageBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import app.ui.animation.ViewAnimations
import app.work.data.ThemeAttrs

/**
 * Acts as its own click listener for the three delete buttons, and the three overridden sheet
 * settings return the companion constants.
 */
class StorageSheetFragment : HiltFragment<StorageBinding>(), View.OnClickListener {
    val viewModel: StorageViewModel by viewModels()

    /**
     * The style is set in the constructor so it is in place before the dialog is created, which
     * DialogFragment requires.
     */
    init {
        setStyle(STYLE_NORMAL, R.style.Theme_App_FullScreenDialog)
    }

    override val collapsedState: Int get() {
        return Companion.collapsedState
    }

    override val isDraggable: Boolean get() {
        return Companion.isDraggable
    }

    override val isFullscreen: Boolean get() {
        return Companion.isFullscreen
    }

    /**
     * Inflates the layout without attaching it to the container. A binding is returned only if
     * every looked-up child exists. The drag handle and the ConstraintLayout are checked but not
     * stored. On the first failed lookup, run ends early and id still holds that view's id.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StorageBinding {
        val view = inflater.inflate(2131558761, container, false)
        var id = 2131361924
        // Each lookup records its id first, so a missing view is reported by name below
        run {
            if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, id) == null) return@run
            id = 2131361964
            val closeButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131361978
            val deleteAllButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131361982
            val deleteDeviceButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131361983
            val deleteSdButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362145
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run
            id = 2131362338
            val shapeableImageView = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
            id = 2131362364
            val imageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362426
            val layout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362474
            val layout1 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362488
            val layout2 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362513
            val layout3 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362949
            val text = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362958
            val text1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362990
            val materialText = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = 2131362997
            val text2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363022
            val text3 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363023
            val text4 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363045
            val materialText1 = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            // The root is cast to NestedScrollView, so a layout with another root type fails here
            // with a ClassCastException instead of the missing-view error.
            return StorageBinding(
                view as NestedScrollView, closeButton, deleteAllButton, deleteDeviceButton, deleteSdButton,
                shapeableImageView, imageView, layout, layout1, layout2, layout3,
                text, text1, materialText, text2, text3, text4, materialText1
            )
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?) {
        // Throws if no binding exists yet, so this relies on createBinding having run first.
        val binding = this.binding!! as StorageBinding
        binding.closeButton.setOnClickListener(ClickHandler(4, this))
        // Only the delete-all button gets this tint: the resolved theme colour with alpha 20 out
        // of 255, about 8% opacity.
        val colorStateList = ColorStateList.valueOf(ThemeAttrs.resolveColor(requireContext(), 2130969741)).withAlpha(20)
        val materialButton = binding.deleteAllButton
        materialButton.backgroundTintList = colorStateList
        // All three delete buttons get identical press-effect values and share this fragment as
        // listener, so onClick tells them apart by view id.
        ViewAnimations.addPressEffect(materialButton, 0.97f, 0.78f, 4)
        ViewAnimations.addPressEffect(binding.deleteDeviceButton, 0.97f, 0.78f, 4)
        ViewAnimations.addPressEffect(binding.deleteSdButton, 0.97f, 0.78f, 4)
        materialButton.setOnClickListener(this)
        binding.deleteDeviceButton.setOnClickListener(this)
        binding.deleteSdButton.setOnClickListener(this)
        val viewModel = viewModel
        val viewLifecycleOwner = viewLifecycleOwner
        // Launched on the view lifecycle scope, so collection ends when the view is destroyed, and
        // a recreated view starts a new collector on the same view model state.
        viewLifecycleOwner.lifecycleScope.launch(block = LifecycleCollectBlock(viewLifecycleOwner, viewModel.state, this))
    }

    override fun onClick(view: View?) {
        // While LoadMediaBlock has not yet published a record, state is null and every click is
        // ignored.
        val value2 = viewModel.state.value ?: return
        val id = view?.id
        if (id == R.id.button_5) {
            val value3 = viewModel.state.value!!
            // More than one selection entry means the title is on several storages. Otherwise a
            // non-null first element (the SD path) marks the SD card copy, and anything else is the
            // device copy.
            val type = if ((value3.selection?.size ?: 0) > 1) {
                "всех хранилищ"
            } else if (value2.selection?.firstOrNull { it.first != null } != null) {
                "SD карты"
            } else {
                "устройства"
            }
            // This branch passes mode 0 with the storage-dependent message, while the device and
            // SD branches below pass 1 and 2.
            com.bumptech.glide.d_2.p0(requireActivity(), "Вы действительно хотите удалить тайтл из $type?", 2131951895, 0, null, DeleteLocalTask(this, value2, 0), 28)
            return
        }
        if (id == R.id.delete_device_button_2) {
            com.bumptech.glide.d_2.p0(requireActivity(), "Вы действительно хотите удалить тайтл из хранилища устройства?", R.string.action_delete, 0, null, DeleteLocalTask(this, value2, 1), 28)
            return
        }
        // Any other id, including that of a null view, returns without action.
        if (id != R.id.delete_sd_button_2) {
            return
        }
        com.bumptech.glide.d_2.p0(requireActivity(), "Вы действительно хотите удалить тайтл из SD карты?", 2131951895, 0, null, DeleteLocalTask(this, value2, 2), 28)
    }

    /**
     * Fixed values returned by the three overrides above, the same for every instance.
     */
    companion object {
        private const val collapsedState = 3
        private const val isDraggable = true
        private const val isFullscreen = true
    }
}
