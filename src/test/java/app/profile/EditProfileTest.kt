package app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImage
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import api.SourceResolver
import app.profile.SettingsTest.Companion.openFromHub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity

// J24: edit own profile: settings -> edit profile shows the user's "about" text; a changed one is saved with a new
// avatar and background (each its own picture); an emptied name leaves the name
class EditProfileTest : StandInTest() {

    /** Signed in, settings -> edit profile. */
    private fun openEditProfile(): Pair<MainActivity, ProfileFragment> {
        signIn()
        val main = startMain()
        waitFor("the signed-in user", main) { app.authManager.user != null }
        return main to openFromHub(main, "edit_information") as ProfileFragment
    }

    /** Taps [container], picks [image] in the gallery and takes it as the cropper gives it back. */
    private fun pickImage(main: MainActivity, container: View, image: File) {
        container.performClick()
        idle()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        idle()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(Uri.fromFile(image), Uri.fromFile(image), null, floatArrayOf(), Rect(), 0, Rect(), 1)))
        idle()
    }

    /** The width and height of the picture at [url]. */
    private fun size(url: String): List<Int> = component.httpClientProvider.get().newCall(Request.Builder().url(url).build()).execute()
        .use { ImageIO.read(it.body!!.byteStream()).let { image -> listOf(image.width, image.height) } }

    @Test
    fun changeAbout() {
        val (main, page) = openEditProfile()
        waitFor("the user's about text", main) { page.binding.editAbout.text.toString() == "Читаю всё подряд" }
        page.binding.editAbout.setText("Только новеллы")
        assertEquals(listOf("Редактировать профиль", "Сохранить"), listOf(page.binding.toolbar.title, page.binding.btnPickAvatar.text).map { "$it" })
        // The name's dialog left empty keeps the name
        clickText(page.requireView(), "reader")
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("")
        clickText(dialog.window!!.decorView, "Готово")
        idle()
        assertEquals("reader", page.binding.textUsername.text.toString())
        // A new avatar and a new background, saved together, each keep their own picture
        val avatar = File.createTempFile("avatar", ".png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        val cover = File.createTempFile("cover", ".png").apply { ImageIO.write(BufferedImage(29, 11, BufferedImage.TYPE_INT_RGB), "png", this) }
        pickImage(main, page.binding.containerAvatar, avatar)
        pickImage(main, page.binding.containerCover, cover)
        page.binding.btnPickAvatar.performClick()
        waitFor("the saved profile", main) {
            runBlocking { component.libraryApiProvider.get().userApi.getUser(1, SourceResolver.defaultSource.siteId) }.about == "Только новеллы"
        }
        val saved = runBlocking { component.libraryApiProvider.get().userApi.getUser(1, SourceResolver.defaultSource.siteId) }
        assertEquals("reader", saved.username)
        assertEquals(listOf(listOf(8, 8), listOf(29, 11)), listOf(size(saved.avatar!!), size(saved.background!!)))
        avatar.delete()
        cover.delete()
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
