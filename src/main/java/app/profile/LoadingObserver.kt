/*
 * Keeps the update dialog in step with a Boolean busy flag: while it is true only the progress
 * indicator shows, and once it is false the message, title and button return. A false value with a
 * known latest version opens UpdatingActivity, closes the dialog and ends the observation.
 */
package app.profile

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ui.binding.OptionRowBinding
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.main.update.UpdatingActivity

/**
 * Выделено из [SettingsFragment].
 */

class LoadingObserver(private val binding: UpdateDialogBinding, private val outer: SettingsFragment, private val dialogRef: Ref.ObjectRef<AlertDialog>) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        binding.progressIndicator.visibility = if(value) View.VISIBLE else View.GONE
        binding.message.visibility = if(!value) View.VISIBLE else View.GONE
        binding.title.visibility = if(!value) View.VISIBLE else View.GONE
        binding.button.visibility = if(!value) View.VISIBLE else View.GONE
        // Removing itself stops later false values from opening UpdatingActivity again; the safe
        // call on dialogRef covers an empty holder.
        if(!value && outer.getViewModel().updates.latestVersion.value != null) {
            val context = outer.requireActivity()
            context.startActivity(Intent(outer.requireContext(), UpdatingActivity::class.java))
            dialogRef.element?.dismiss()
            outer.getViewModel().isSyncing.removeObserver(this)
        }
    }
}
