package app.bookmarks.notes

import android.app.Dialog
import android.content.DialogInterface

/**
 * kind 0 targets a plain Dialog and kind 1 a bottom sheet fragment. The editor argument is never
 * stored.
 * Kind 1, which no app file builds, stands in DialogShowListenerLibraryCopies.kt.
 */
class DialogShowListener private constructor(
    private val kind: Int,
    private val target: Any
) : DialogInterface.OnShowListener {
    constructor(dialog: Dialog) : this(0, dialog)

    override fun onShow(di: DialogInterface) {
        when (kind) {
            0 -> {
                val dialog = target as Dialog
                val window = dialog.window
                if (window != null) {
                    val attributes = window.attributes
                    if (attributes != null) {
                        // Applied once the dialog is shown. Nothing happens when the window or its
                        // attributes are null.
                        attributes.windowAnimations = 0x7F14000A
                    }
                }
                return
            }
        }
    }
}
