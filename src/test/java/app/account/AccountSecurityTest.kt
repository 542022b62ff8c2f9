package app.account

import androidx.fragment.app.Fragment
import api.SourceResolver
import app.profile.SettingsTest.Companion.openFromHub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity

// J23: account security: settings -> account security; the signed-in user's email is shown and changed
class AccountSecurityTest : StandInTest() {

    private fun openAccountSecurity(): Pair<MainActivity, AccountSettingsFragment> {
        signIn()
        val main = startMain()
        waitFor("the signed-in user", main) { app.authManager.user != null }
        return main to openFromHub(main, "account_security") as AccountSettingsFragment
    }

    @Test
    fun changeEmail() {
        val (main, page) = openAccountSecurity()
        val email = page.binding.email
        waitFor("the account's email", main) { email.text.toString() == "reader@stub.test" }
        email.setText("reader.new@stub.test")
        page.binding.changeEmail.performClick()
        waitFor("the changed email in the account", main) { page.viewModel.account.value?.email == "reader.new@stub.test" }
        val stored = runBlocking { page.viewModel.apiProvider.userApi.getAccountInfo(1, SourceResolver.defaultSource.siteId) }
        assertEquals("reader.new@stub.test", stored.email)
    }

    @Test
    fun mismatchedNewPasswordsAreRefused() {
        val (main, page) = openAccountSecurity()
        waitFor("the account's email", main) { page.binding.email.text!!.endsWith("@stub.test") }
        page.binding.currentPassword.setText("old-secret")
        page.binding.newPassword.setText("new-secret-1")
        page.binding.repeatPassword.setText("new-secret-2")
        page.binding.savePassword.performClick()
        waitFor("the mismatch message", main) { shown(main, "не совпадают") }
    }

    @Test
    fun wrongCurrentPasswordShowsTheServersMessage() {
        val (main, page) = openAccountSecurity()
        waitFor("the account's email", main) { page.binding.email.text!!.endsWith("@stub.test") }
        page.binding.currentPassword.setText("not-my-password")
        page.binding.newPassword.setText("new-secret-1")
        page.binding.repeatPassword.setText("new-secret-1")
        page.binding.savePassword.performClick()
        waitFor("the server's message", main) { shown(main, "Неверный текущий пароль") }
    }
}
