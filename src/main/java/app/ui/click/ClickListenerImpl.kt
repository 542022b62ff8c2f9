package app.ui.click

import app.profile.StorageFragment
import app.profile.resetStorageAndDismiss
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.binding.ProfileBinding

/**
 * R8-merged click listener (kind switch) of the profile and storage settings.
 * Kind 6 (a = app.profile.ProfileFragment, b = its ProfileBinding): a tap on the "about" row puts
 * the cursor at the end of the about field and opens the keyboard on it.
 * Kind 7 (a = the storage sheet's shared path holder, b = app.profile.StorageFragment): the
 * default-storage row: clears the saved folder and closes the sheet.
 */
class ClickListenerImpl(val a: Any?, val kind: Int, val b: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            6 -> {
                val binding = b as ProfileBinding
                val edit = binding.editAbout
                edit.requestFocus()
                edit.setSelection(edit.text?.length ?: 0)
                val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
            }
            7 -> (b as StorageFragment).resetStorageAndDismiss()
            else -> Unit
        }
    }
}
