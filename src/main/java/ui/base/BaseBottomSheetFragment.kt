/*
 * Base for bottom sheets that hold a view binding. onCreateView builds the binding through
 * createBinding and then calls onBindView, and onDestroyView drops it. onCreateDialog makes a
 * BottomSheetDialog whose show listener saves its behavior, and onStart then sets that behavior to
 * collapsedState. Back presses and closePage both dismiss the sheet.
 */
package ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.bookmarks4.BookmarkFoldersFragment
import app.util6.CommonUtils.Companion.isAtLeastStarted
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import widget.paging.BackHandler

abstract class BaseBottomSheetFragment<T : ViewBinding> : BottomSheetDialogFragment(), BackHandler {
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    open val collapsedState: Int = BottomSheetBehavior.STATE_COLLAPSED

    open val expandedState: Int = -1

    var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; use viewBinding where the view
     * may be gone.
     */
    val binding: T
        get() = _binding!!

    /** The binding while the view exists, else null. */
    val viewBinding: T?
        get() = _binding

    /**
     * True only when the instance is a BookmarkFoldersFragment, unless a subclass overrides it;
     * isFullscreen uses the same test.
     */
    open val isDraggable: Boolean
        get() = this is BookmarkFoldersFragment

    open val isFullscreen: Boolean
        get() = this is BookmarkFoldersFragment

    fun hasBinding() = _binding != null

    open fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    /**
     * Always returns true, so the back press counts as handled even when the fragment is not
     * started and nothing is dismissed.
     */
    override fun onBackPressed(): Boolean {
        if (isAtLeastStarted(this)) {
            dismiss()
        }
        return true
    }

    /** Closes the sheet. */
    fun closePage() {
        dismiss()
    }

    /**
     * behavior is assigned only once the dialog is shown, so it stays uninitialized until then; onStart
     * checks this before using it.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener {
            behavior = dialog.behavior
        }
        onDialogCreated(dialog)
        return dialog
    }

    open fun onDialogCreated(dialog: BottomSheetDialog) {

    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned before onBindView runs, so overrides can read binding there.
        _binding = createBinding(inflater, container)
        onBindView(inflater, container, savedInstanceState)
        val viewBinding = binding
        return viewBinding.root
    }

    /**
     * The binding is dropped with the view, so hasBinding returns false until onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    final override fun onStart() {
        super.onStart()
        if (::behavior.isInitialized) {
            // Every start resets the sheet to collapsedState, so a sheet left expanded comes back
            // collapsed after the app returns from the background.
            behavior.state = collapsedState
        }
    }

    lateinit var behavior: BottomSheetBehavior<*>
}
