package ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.bookmarks4.BookmarkFoldersFragment
import app.util6.isAtLeastStarted
import com.google.android.material.bottomsheet.BottomSheetBehavior
import P2.j_2
import widget.paging.BackHandler

abstract class BaseBottomSheetFragment<T : ViewBinding> : j_2(), BackHandler {
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    open val collapsedState: Int = BottomSheetBehavior.STATE_COLLAPSED

    open val expandedState: Int = -1

    private var binding: T? = null

    open val isDraggable: Boolean
        get() = this is BookmarkFoldersFragment

    open val isFullscreen: Boolean
        get() = this is BookmarkFoldersFragment

    fun hasBinding() = binding != null

    open fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    /**
     * Always reports the press as consumed, even when the fragment is not started and nothing is
     * dismissed.
     */
    override fun onBackPressed(): Boolean {
        if (isAtLeastStarted(this)) {
            B1()
        }
        return true
    }

    /**
     * behavior is assigned only once the dialog is shown, so it stays uninitialized until then; o1
     * checks this before using it.
     */
    final override fun E1(): Dialog {
        val dialog = EditorActivity(w1(), D1())
        dialog.setOnShowListener {
            behavior = dialog.behavior
        }
        onDialogCreated(dialog)
        return dialog
    }

    open fun onDialogCreated(dialog: EditorActivity) {

    }

    final override fun g1(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        onBindView(inflater, container, savedInstanceState)
        val viewBinding = binding!!
        return viewBinding.root
    }

    /**
     * The binding is dropped with the view, so hasBinding returns false until g1 runs again.
     */
    override fun h1() {
        super.h1()
        binding = null
    }

    final override fun o1() {
        super.o1()
        if (::behavior.isInitialized) {
            behavior.K(collapsedState)
        }
    }

    lateinit var behavior: BottomSheetBehavior<*>
}
