package app.bookmarks.notes

import P2.g_2
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.N_2
import ui.base.BaseBottomSheetFragment
import ui.base.EditorActivity
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The kind-1 branch R8 had merged into DialogShowListener, with its constructor: no app file builds the
 * listener with kind 1 (ui.base.BaseBottomSheetFragment sets its sheet up in its own show listener), and it
 * reaches members the public Material library lacks. Left out of the build. Moved here verbatim.
 */
object DialogShowListenerLibraryCopies {
    constructor(
        fragment: BaseBottomSheetFragment,
        editor: EditorActivity
    ) : this(1, fragment)

    fun dialogShowListener1(kind: Int, target: Any, di: android.content.DialogInterface) {
        when (kind) {
            else -> {
                val fragment = target as BaseBottomSheetFragment
                // This cast assumes kind 1 is only attached to a BottomSheetDialog.
                val dialog = di as BottomSheetDialog
                dialog.d.a(fragment, N_2(2, fragment))
                val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                // Without the sheet view, no behaviour is configured and no callback is added.
                if (sheet != null) {
                    fragment.behavior = BottomSheetBehavior.from(sheet)
                    fragment.behavior.K = fragment.isFullscreen()
                    val params = sheet.layoutParams
                    // Draggable sheets wrap their content, and the others fill the parent's
                    // height.
                    params.height = if (fragment.isDraggable()) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    sheet.layoutParams = params
                    // Applied only for a positive value; otherwise the behaviour keeps its own
                    // setting.
                    if (fragment.getExpandedState() > 0) {
                        fragment.behavior.m = fragment.getExpandedState()
                    }
                    fragment.behavior.K(fragment.getCollapsedState())
                    fragment.behavior.b = 1
                    val sheetCallback = g_2(2, fragment)
                    // A callback is added on every show, so a dialog shown twice registers two.
                    fragment.behavior.addBottomSheetCallback(sheetCallback)
                }
                return
            }
        }
    }
}
