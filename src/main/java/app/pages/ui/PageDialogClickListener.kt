/*
 * Dismisses the given PagePickerDialog on click; mode 0 and every other mode run the same dismiss
 * call.
 */
package app.pages.ui

import android.view.View

class PageDialogClickListener(
    val dialog: PagePickerDialog,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
