package app.profile

import androidx.fragment.app.Fragment
import api.SourceResolver
import app.profile.SettingsTest.Companion.openFromHub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity

// J24: edit own profile: settings -> edit profile shows the user's "about" text; a changed one is saved
class EditProfileTest : StandInTest() {

    /** Signed in, settings -> edit profile. */
    private fun openEditProfile(): Pair<MainActivity, ProfileFragment> {
        signIn()
        val main = startMain()
        waitFor("the signed-in user", main) { app.authManager.user != null }
        return main to openFromHub(main, "edit_information") as ProfileFragment
    }

    @Test
    fun changeAbout() {
        val (main, page) = openEditProfile()
        waitFor("the user's about text", main) { page.binding.editAbout.text.toString() == "Читаю всё подряд" }
        page.binding.editAbout.setText("Только новеллы")
        assertEquals(listOf("Редактировать профиль", "Сохранить"), listOf(page.binding.toolbar.title, page.binding.btnPickAvatar.text).map { "$it" })
        page.binding.btnPickAvatar.performClick()
        waitFor("the saved profile", main) {
            runBlocking { component.libraryApiProvider.get().userApi.getUser(1, SourceResolver.defaultSource.siteId) }.about == "Только новеллы"
        }
    }

    /** The gender row opens the list of genders; the pick shows in the row and is saved with the profile. */
    @Test
    fun pickGender() {
        val (main, page) = openEditProfile()
        settle(main, "Не указан")
        clickText(main, "Не указан")
        page.dialog!!.performItemClick(2)
        idle()
        settle(main, "Женский")
        page.binding.btnPickAvatar.performClick()
        waitFor("the saved gender", main) {
            runBlocking { component.libraryApiProvider.get().userApi.getUser(1, SourceResolver.defaultSource.siteId) }.gender?.second == "Женский"
        }
    }
}
