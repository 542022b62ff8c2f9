package ru.zenvavo.ui.main.update

import android.view.View
import androidx.work.WorkManager
import app.profile.checkJob
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.ProgressScreenBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.R
import ru.zenvavo.StandInTest

// J35: app update: with beta versions on, the settings' update check offers the stand-in's beta build; the
// update screen shows its version and changelog, and its download button queues UpdateDownloadWorker
class UpdateTest : StandInTest() {

    @Test
    fun updateCheckOpensUpdateScreenThatQueuesTheDownload() {
        component.preferencesProvider.get().preferenceStore.booleanPreference("beta_versions", false).setValue(true)
        val activity = startMain()
        (activity.binding as DrawerHomeBinding).includedBar.activityRow.performClick()
        waitFor("the settings screen", activity) { activity.findViewById<View>(R.id.material_button_10)?.isShown == true }
        activity.findViewById<View>(R.id.material_button_10).performClick()
        var next: android.content.Intent? = null
        waitFor("the update screen started", activity) { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(UpdatingActivity::class.java.name, next!!.component!!.className)

        val update = Robolectric.buildActivity(UpdatingActivity::class.java, next).setup().get()
        waitFor("the version and changelog", update) { shown(update, "1.1.7-beta") && shown(update, "Новый режим чтения") }
        // Its title, and the button that closes it by its word
        check(shown(update, "Доступно обновление") && shown(update, "Закрыть")) { texts(update.window.decorView).toString() }
        (update.binding as ProgressScreenBinding).thirdButton.performClick()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UpdateDownloadWorker").get()
        assertTrue("the download is queued", work.isNotEmpty())
    }

    @Test
    fun withoutANewerBuildNothingIsOffered() {
        // The stand-in's release build is the app's own version (46)
        val activity = startMain()
        (activity.binding as DrawerHomeBinding).includedBar.activityRow.performClick()
        waitFor("the settings screen", activity) { activity.findViewById<View>(R.id.material_button_10)?.isShown == true }
        activity.findViewById<View>(R.id.material_button_10).performClick()
        waitFor("the check's end", activity) { activity.viewModel.checkJob!!.isCompleted && activity.viewModel.isSyncing.value == false }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // No "new version" row in the settings either
        assertEquals(1, texts(activity.window.decorView).count { it == "Проверить обновления" })
        // The drawer's update row then opens an update screen that closes at once
        (activity.binding as DrawerHomeBinding).includedBar.searchRow.performClick()
        val update = Robolectric.buildActivity(UpdatingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertTrue(update.isFinishing)
    }
}
