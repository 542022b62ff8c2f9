package app.ui.actions

import android.content.DialogInterface

/**
 * Button listener of a confirmation dialog; [kind] 0 is the positive button, 1 the negative one,
 * whose action may be null (the button then only closes the dialog).
 */
class DialogButtonHandler(
    private val kind: Int,
    private val action: (() -> Any?)?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> action!!.invoke()
            else -> action?.invoke()
        }
    }
}
