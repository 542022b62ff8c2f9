/*
 * Hosts the note editor as a bottom sheet. The dialog window's bar icons follow the activity's
 * dark mode, and onBindView lets the NoteEditorBinder build the screen before restyling the app
 * bar, toolbar and refresh layout. It then collects the view model's flow under the view
 * lifecycle. The binder is created lazily once per fragment and outlives each view; onDestroyView
 * drops its adapter so the list is not held after the view is gone.
 */
package app.notes

import app.hilt.HiltSheetFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.ToolbarListBinding
import app.ui.text.LazyInitializer
import app.util2.AppUtils
import app.work.data.ThemeAttrs
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class NoteEditorFragment : HiltSheetFragment<ToolbarListBinding>() {
    val viewModel = viewModels<NotesViewModel>()
    /**
     * Built on first use by LazyInitializer; the casts below expect it to produce a
     * NoteEditorBinder, and any other type throws ClassCastException.
     */
    private val binder by lazy(LazyInitializer(14, this))

    /** The editor's binder, as the sheet's event collector (UiEventCollector kind 6) reaches it. */
    val editorBinder: Lazy<Any?> get() = lazyOf(binder)

    override fun getTheme(): Int {
        return 2132017907
    }

    fun isEdgeToEdgeEnabled(): Boolean {
        return true
    }

    fun getStyleVariant(): Int {
        return 3
    }

    /** The sheet's window takes the app theme's bar style as soon as the dialog is made. */
    override fun onDialogCreated(dialog: BottomSheetDialog) = applyWindowStyle(dialog)

    fun applyWindowStyle(activity: BottomSheetDialog) {
        // With no window yet there is nothing to style, so it returns quietly.
        val window: Window = activity.window ?: return
        val decorView: View = window.decorView
        val controller = WindowInsetsControllerCompat(window, decorView)
        // Light system bars follow the current app theme
        controller.isAppearanceLightStatusBars = !(requireActivity() as ui.base.ThemedActivity).isDarkMode
        controller.isAppearanceLightNavigationBars = !(requireActivity() as ui.base.ThemedActivity).isDarkMode
    }

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): ToolbarListBinding {
        return ToolbarListBinding.inflate(inflater, group)
    }

    override fun onBindView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ) {
        (binder as NoteEditorBinder).applyLayoutWeights()
        val b = binding
        val color = ThemeAttrs.resolve(requireContext(), 2130968876)
        b.appBarLayout.setBackgroundColor(color)
        val toolbar: MaterialToolbar = b.toolbar
        // This runs after applyLayoutWeights, so this icon and tint replace the ones the binder
        // set.
        toolbar.setNavigationIcon(2131231117)
        toolbar.setNavigationIconTint(ThemeAttrs.resolve(requireContext(), 2130969983))
        val refresh: SwipeRefreshLayout = b.refreshLayout
        refresh.isEnabled = false
        refresh.isNestedScrollingEnabled = true
        val flow = viewModel.value.flow()
        val owner: LifecycleOwner = viewLifecycleOwner
        // NoteFlowStarter ties collection to viewLifecycleOwner, so it stops with this view.
        owner.lifecycleScope.launch(block = NoteFlowStarter(owner, flow, this))
    }

    override fun onDestroyView() {
        (binder as NoteEditorBinder).adapter = null
        // The adapter is cleared before the view is torn down, so rebind does nothing until
        // applyLayoutWeights runs again.
        super.onDestroyView()
    }
}
