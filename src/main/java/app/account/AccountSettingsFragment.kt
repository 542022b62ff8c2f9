/*
 * Builds the account settings screen, where the user changes their password or email address.
 * createBinding inflates the view and collects every required child into an
 * AccountSettingsBinding, throwing if any is missing. onBindingCreated then sets up insets, the
 * toolbar, press effects and click handling, and starts collecting the view model's events and
 * account flows for the life of the view. Clicks check the input locally, then start
 * changePasswordAction or updateEmailAction through the view model. The job is stored in
 * viewModel.job, so only one such request runs at a time. A PasswordChangedEvent clears the
 * password fields, each non-null account value refills the email field, and toasts come from the
 * view model's toasts LiveData.
 */
package app.account

import app.ui.toast.showToast
import app.hilt.HiltBindingFragment as CollectAction
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import app.ui.binding.AccountSettingsBinding
import app.util.system.hideKeyboard
import app.util.system.openUrl
import app.util.theme.colorOf
import app.ui.animation.addPressEffect

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.widgets.LibAppBarLayout

/**
 * One OnClickListener serves all four buttons, and onClick tells them apart by view id.
 */
class AccountSettingsFragment : CollectAction<AccountSettingsBinding>(), View.OnClickListener {

    /**
     * The view model holds the shared job, the account flow and the event sender, so the click
     * handlers and the collectors work on the same state.
     */
    val viewModel by viewModels<AccountViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AccountSettingsBinding {
        val view = inflater.inflate(2131558522, container, false)

        // Идентификатор последнего проверяемого представления, попадает в текст ошибки
        var id = 2131361891
        // Any lookup that returns null leaves this block through return@run and falls through to
        // the throw below, with id still naming the missing view. createBinding returns only from
        // inside the block, once every view has been found.
        run {
            // Some lookups, such as this one and those at 75 and 81 to 85, only check that the
            // view is present. Their results are not passed to the binding.
            ViewBindings.findChildViewById<LibAppBarLayout>(view, id) ?: return@run
            id = 2131361970
            val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362040
            val resetPassword = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362047
            val changeEmail = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362050
            val savePassword = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362227
            val repeatPassword = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = 2131362228
            val currentPassword = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = 2131362229
            val email = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = 2131362234
            val newPassword = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = 2131362421
            val form = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362545
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362653
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@run
            id = 2131362715
            val progress = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id) ?: return@run
            id = 2131362892
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = 2131362893
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = 2131362894
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = 2131363089
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id) ?: return@run

            // The root is cast to CoordinatorLayout, so a layout with a different root type fails
            // here with a ClassCastException rather than with the missing-view error.
            return AccountSettingsBinding(
                view as CoordinatorLayout, secondaryButton, resetPassword, changeEmail, savePassword,
                repeatPassword, currentPassword, email, newPassword, form, scrollView, progress, toolbar
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindingCreated(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        applyInsets(binding.root) { _, insets, padding ->
            val settings = insets
            // The bottom inset (system bars or keyboard) becomes the padding so the end of the form can scroll
            // above the navigation bar
            binding.scrollView.updatePadding(bottom = settings.bottom)
        }

        // The back arrow pops this screen from the navigation stack.
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // withAlpha takes 0 to 255, so 20 leaves the theme colour at roughly 8% opacity as a faint
        // form background.
        val backgroundTint = ColorStateList.valueOf(requireContext().colorOf(2130968721)).withAlpha(20)

        binding.form.backgroundTintList = backgroundTint

        binding.savePassword.addPressEffect(0.97f)
        binding.changeEmail.addPressEffect(0.97f)
        binding.resetPassword.addPressEffect(0.97f, 0.74f)
        binding.secondaryButton.addPressEffect(0.97f, 0.74f)

        // All four buttons share this fragment as their listener, so onClick must handle each of
        // their ids.
        binding.secondaryButton.setOnClickListener(this)
        binding.savePassword.setOnClickListener(this)
        binding.changeEmail.setOnClickListener(this)
        binding.resetPassword.setOnClickListener(this)

        val events = viewModel.events()
        val eventsOwner = viewLifecycleOwner
        eventsOwner.lifecycleScope.launch {
            // repeatOnLifecycle stops collecting when the view drops below STARTED and restarts
            // when it is started again, so the binding is not touched while the view is stopped.
            eventsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    if (event == PasswordChangedEvent) {
                        // The fields are cleared only after the change succeeds. A failed attempt
                        // leaves the typed passwords in place so the user can correct them.
                        binding.currentPassword.setText("")
                        binding.newPassword.setText("")
                        binding.repeatPassword.setText("")
                    }
                }
            }
        }

        val account = viewModel.account
        val accountOwner = viewLifecycleOwner
        accountOwner.lifecycleScope.launch {
            accountOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                account.collect { state ->
                    if (state != null) {
                        binding.email.setText(state.email)
                    }
                }
            }
        }

        // The observer is tied to viewLifecycleOwner and is removed when the view is destroyed.
        viewModel.toasts.observe(viewLifecycleOwner) { toast ->
            showToast(toast)
        }
    }

    /**
     * A null view or an unknown id matches no branch, so the click does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.reset_password_2 -> {
                requireContext().openUrl(Uri.parse("https://auth.app.example/auth/reset-password"))
            }
            R.id.save_password_2 -> {
                // If any field is null or empty, the click is dropped without a message. For
                // example, with only the current and new passwords filled in, nothing happens.
                val currentPassword = binding.currentPassword.text?.ifEmpty { null } ?: return
                val newPassword = binding.newPassword.text?.ifEmpty { null } ?: return
                val repeatPassword = binding.repeatPassword.text?.ifEmpty { null } ?: return

                // Focus is cleared and the keyboard hidden before the checks, so even a rejected
                // attempt closes the keyboard.
                binding.root.clearFocus()
                requireContext().hideKeyboard(binding.root)

                // Each Editable is copied to a String, which fixes the values as they were at
                // click time.
                val current = currentPassword.toString()
                val new = newPassword.toString()
                val confirm = repeatPassword.toString()

                // Не запускать новый запрос, пока выполняется предыдущий
                if (viewModel.job?.isActive == true) return

                // This check runs before the confirmation check. With current "a", new "a" and
                // confirm "b", the user sees the same-password error.
                if (current == new) {
                    viewModel.eventSender().post(Toast.error("Старый и новый пароль совпадают"))
                    return
                }
                if (new != confirm) {
                    viewModel.eventSender().post(
                        Toast.error("Поле «Новый пароль» и «Подтверждение пароля» не совпадают")
                    )
                    return
                }
                // The job is stored so that the isActive check above rejects repeated clicks until
                // the request finishes. changePasswordAction reports both success and failure
                // itself.
                viewModel.job = viewModel.launchTask(Dispatchers.Default) {
                    viewModel.changePasswordAction(current, new, confirm)
                }
            }
            R.id.change_email_2 -> {
                // An empty email field is ignored without a message.
                val email = binding.email.text?.ifEmpty { null } ?: return

                binding.root.clearFocus()
                requireContext().hideKeyboard(binding.root)

                val address = email.toString()

                if (viewModel.job?.isActive == true) return
                // Submitting the address already on the account sends no request and shows no
                // message.
                if (viewModel.account.value?.email == address) return

                // An address must match Patterns.EMAIL_ADDRESS. For example, "user@" fails and
                // produces the error toast.
                if (address.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                    viewModel.eventSender().post(Toast.error("Введите верный email"))
                } else {
                    // This shares viewModel.job with the password change, so a pending email
                    // update also blocks a password change, and the other way round.
                    viewModel.job = viewModel.launchTask(Dispatchers.Default) {
                        viewModel.updateEmailAction(address)
                    }
                }
            }
        }
    }
}
