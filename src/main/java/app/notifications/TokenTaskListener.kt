/*
 * Completion listener for the messaging token tasks started from the push switch. Mode 0 follows
 * getting a token, and any other value follows deleting it. While the view exists, it hides the
 * progress bar and re-enables the switch. On failure or cancel, it moves the switch back to where
 * it was before the toggle and shows a toast with the exception message on failure. A successful
 * delete then removes the stored push end point, even when the view binding no longer exists.
 */
package app.notifications

import android.view.View
import app.ui.binding.NotificationsBinding
import app.ui.util.AppUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import ru.zenvavo.client.model.Toast

/**
 * Handles the result of creating (0) or deleting (any other value) the push token.
 */
internal class TokenTaskListener<T>(
    private val fragment: SettingsFragment,
    private val insertToken: Int,
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (insertToken == 0) {
            if (fragment.hasBinding()) {
                val binding = fragment.binding as NotificationsBinding
                binding.progressBar.visibility = View.GONE
                binding.pushSwitch.isEnabled = true

                // A failed token fetch unchecks the switch, undoing the user's toggle to on.
                if (!task.isSuccessful) {
                    binding.progressBar.visibility = View.GONE
                    binding.pushSwitch.isEnabled = true
                    AppUtils.showFragmentToast(
                        fragment, Toast.create("Ошибка при создании токена: ${task.exception?.message}")
                    )
                    binding.pushSwitch.isChecked = false
                } else if (task.isCanceled) {
                    binding.progressBar.visibility = View.GONE
                    binding.pushSwitch.isEnabled = true
                    binding.pushSwitch.isChecked = false
                }
            }
        } else {
            if (fragment.hasBinding()) {
                val binding = fragment.binding as NotificationsBinding
                binding.progressBar.visibility = View.GONE
                binding.pushSwitch.isEnabled = true

                // A failed delete checks the switch again, because the token was not removed.
                // Returning here skips removal of the end point.
                if (!task.isSuccessful) {
                    binding.progressBar.visibility = View.GONE
                    binding.pushSwitch.isEnabled = true
                    AppUtils.showFragmentToast(
                        fragment, Toast.create("Ошибка при удалении токена: ${task.exception?.message}")
                    )
                    binding.pushSwitch.isChecked = true
                    return
                }
                if (task.isCanceled) {
                    binding.progressBar.visibility = View.GONE
                    binding.pushSwitch.isEnabled = true
                    binding.pushSwitch.isChecked = true
                    return
                }
            }

            // Reached after a successful delete, and whenever the binding is gone; the end point
            // is removed only when the delete succeeded.
            if (!task.isSuccessful) return
            // The end point is removed only after a successful delete, which keeps the stored
            // value consistent with the token's state.
            val preferences = fragment.viewModel.preferences
            preferences.preferenceStore.remove("push_notification_end_point").apply()
        }
    }
}
