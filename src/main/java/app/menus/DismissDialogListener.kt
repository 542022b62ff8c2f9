/*
 * Click listener that dismisses whatever dialog the shared reference holds when the view is
 * tapped; a null reference does nothing.
 */
package app.menus

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class DismissDialogListener(
    val dialogRef: Ref.ObjectRef<Any?>,
    val kindRaw: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kindRaw) {
            // Kinds 3 and 4 expect an AlertDialog; any other kind expects a DialogInterface.
            3, 4 -> {
                val dlg = dialogRef.element as AlertDialog?
                dlg?.dismiss()
            }
            else -> {
                val dlg = dialogRef.element as DialogInterface?
                dlg?.dismiss()
            }
        }
    }
}
