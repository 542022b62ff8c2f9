package dialogs

import android.content.DialogInterface

/** The dialogs' button listener; [kind] 0 (the only one built) just closes the dialog. */
class DialogClickLambda(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            else -> dialog.dismiss()
        }
    }
}
