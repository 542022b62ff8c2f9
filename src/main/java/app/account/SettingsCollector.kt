/*
 * Turns flow values into changes on the account settings screen. One class serves two streams,
 * chosen by the constructor's mode. Mode 0 expects ListEvent values and shows toasts or resets the
 * password form. Any other mode expects nullable AccountData and fills the email field and the
 * confirmation notice. The collect-job functions choose the mode.
 */
package app.account

import android.view.View
import events.ListEvent
import app.notice.MessageLevel
import app.auth2.BuildVariant
import app.account.PasswordChangedEvent as BulkUpdateContinuation
import app.ui.binding.AccountSettingsBinding
import app.ui.util.showFragmentToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.client.model.Toast

internal class SettingsCollector(
    scope: CoroutineScope,
    private val fragment: AccountSettingsFragment,
    private val mode: Int,
) : FlowCollector<Any?> {

    // Mode 0 handles UI events, any other mode handles account data updates.
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // A value that is not a ListEvent throws ClassCastException here and ends the
                // collection.
                value as ListEvent
                // BulkUpdateContinuation is PasswordChangedEvent under an import alias.
                if (value is BulkUpdateContinuation) {
                    val binding = fragment.binding as AccountSettingsBinding
                    fragment.showFragmentToast(
                        value = Toast(
                            MessageLevel.SUCCESS,
                            "\u041f\u0430\u0440\u043e\u043b\u044c \u0443\u0441\u043f\u0435\u0448\u043d\u043e \u0438\u0437\u043c\u0435\u043d\u0451\u043d",
                        ),
                    )
                    // After a successful change, all three password inputs are emptied so old
                    // values are not left on screen.
                    binding.currentPassword.setText(null)
                    binding.newPassword.setText(null)
                    binding.repeatPassword.setText(null)
                } else if (value is Toast)
                    fragment.showFragmentToast(value)
            }
            else -> {
                // A null value is skipped, so the fields keep their last contents.
                val accountData = value as AccountData?
                if (accountData != null) {
                    with(fragment) {
                        val binding = binding as AccountSettingsBinding
                        val accountEmail = binding.email
                        val inform = binding.form

                        accountEmail.setText(accountData.email)
                        // The notice shows only when the account is unconfirmed and the build
                        // variant is not the TESTING instance, by reference. For example,
                        // confirmed=false on a non-testing build gives VISIBLE, and confirmed=true
                        // gives GONE.
                        inform.visibility =
                            if (!accountData.confirmed && viewModel.updateChecker.buildVariant !== BuildVariant.TESTING)
                                View.VISIBLE
                            else
                                View.GONE
                    }
                }
            }
        }
    }
}
