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
        val page = openFromHub(main, "account_security") as AccountSettingsFragment
        // The page ignores a tap while a request runs, the account's own load among them
        waitFor("the account loaded", main) { page.binding.email.text!!.endsWith("@stub.test") && page.viewModel.job?.isActive != true }
        return main to page
    }

    @Test
    fun changeEmail() {
        val (main, page) = openAccountSecurity()
        val email = page.binding.email
        waitFor("the account's email", main) { email.text.toString() == "reader@stub.test" }
        email.setText("reader.new@stub.test")
        clickText(page.requireView(), "Изменить email")
        waitFor("the changed email in the account", main) { page.viewModel.account.value?.email == "reader.new@stub.test" }
        val stored = runBlocking { page.viewModel.apiProvider.userApi.getAccountInfo(1, SourceResolver.defaultSource.siteId) }
        assertEquals("reader.new@stub.test", stored.email)
    }

    @Test
    fun linkedAccountsAreRead() {
        val (_, page) = openAccountSecurity()
        // The seed links reader to one outside account: the account holds it as sent
        assertEquals(listOf(OAuthViewData(7, "vk", "4821")), page.viewModel.account.value?.oAuthData)
    }

    @Test
    fun refusedPasswordChangesSayWhy() {
        val (main, page) = openAccountSecurity()
        // The page's title and the fields' hints say which password goes where
        assertEquals(listOf("Безопасность аккаунта", "Текущий пароль", "Новый пароль", "Подтверждение пароля"),
            listOf(page.binding.toolbar.title, page.binding.currentPassword.hint, page.binding.newPassword.hint, page.binding.repeatPassword.hint).map { "$it" })
        // No button that does nothing (the page's spare "Открыть")
        check("Открыть" !in texts(page.requireView())) { texts(page.requireView()).toString() }
        fun save(current: String, new: String, repeat: String) {
            page.binding.currentPassword.setText(current)
            page.binding.newPassword.setText(new)
            page.binding.repeatPassword.setText(repeat)
            page.binding.savePassword.performClick()
        }
        // The app's own check: the new password and its repeat differ
        save("old-secret", "new-secret-1", "new-secret-2")
        waitFor("the mismatch message", main) { shown(main, "не совпадают") }
        // The server's refusal of a wrong current password, with its message
        save("not-my-password", "new-secret-1", "new-secret-1")
        waitFor("the server's message", main) { shown(main, "Неверный текущий пароль") }
    }
}
