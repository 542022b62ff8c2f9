/*
 * Runs the app's start under Robolectric in three tests: a launch with setup already stored, a
 * first launch through the setup screen, and the creation of workers by the app's WorkManager
 * factory. The first two tests reach the stored preferences through the application's generated
 * AppComponent. A stored source type plus "beta_setup" set to 1 keep MainActivity open on the home
 * tab. Without them, MainActivity starts SetupActivity and finishes, and the setup screen writes
 * both values before starting MainActivity again.
 */
package ru.zenvavo

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import api.SourceResolver
import app.di.AppComponent
import app.ui.binding.DetailPanelBinding
import app.ui.binding.DrawerHomeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.Dispatchers
import java.util.UUID
import java.util.concurrent.Executors
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.main.setup.SetupActivity

// The start as a user sees it: the manifest's LibApp, then MainActivity after the setup screen
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun libAppStartsAndMainActivityShowsTheHomeTab() {
        val app = RuntimeEnvironment.getApplication() as LibApp
        // LibApp.onCreate ran to its end: components, the global context, the stored source
        assertTrue(app.initialized)
        assertSame(app.applicationContext, LibApp.appContext)
        assertEquals(SourceType.entries.first(), SourceResolver.defaultSource)

        // What the setup screen stores before it opens MainActivity (a first launch goes there)
        val prefs = (app.generatedComponent() as AppComponent).preferencesProvider.get()
        // Both values are written before MainActivity is built, since the second test shows that a
        // start without them hands over to SetupActivity.
        prefs.sourceType().set(SourceResolver.defaultSource)
        prefs.preferenceStore.getInt(-1, "beta_setup").set(1)

        // setup() runs create, start and resume, so the lifecycle can be checked against RESUMED.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        // A null here means MainActivity started no other activity, so it did not hand over to the
        // setup screen.
        assertNull(shadowOf(app).nextStartedActivity)
        val binding = activity.binding as DrawerHomeBinding
        assertTrue(binding.bottomNav.isShown)
        assertEquals(R.id.tab_home, binding.bottomNav.selectedItemId)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("tab_home")!!.isAdded)
    }

    @Test
    fun firstRunStoresTheChosenSiteAndOpensMainActivity() {
        val app = RuntimeEnvironment.getApplication() as LibApp
        // A first launch: MainActivity hands over to the setup screen and closes
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Robolectric records started intents without launching them, so the test reads the
        // recorded intent and builds SetupActivity itself below.
        assertEquals(SetupActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)

        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        val binding = setup.binding as DetailPanelBinding

        // The second site's button, then the action button
        binding.content.getChildAt(1).performClick()
        binding.actionButton.performClick()
        // Runs the work posted by the two clicks on the main looper before the stored values are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // The expected site is the second entry among those not hidden, matching the child clicked
        // at index 1.
        val chosen = SourceType.entries.filter { !it.isHidden }[1]
        val prefs = (app.generatedComponent() as AppComponent).preferencesProvider.get()
        assertEquals(chosen, prefs.sourceType().get())
        assertEquals(chosen, SourceResolver.defaultSource)
        assertEquals(1, prefs.preferenceStore.getInt(-1, "beta_setup").get())
        // Once the choice is saved, the setup screen starts MainActivity again.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun workManagerBuildsTheAppWorkersFromTheStartMap() {
        val app = RuntimeEnvironment.getApplication() as LibApp
        // The factory comes from the app's own WorkManager configuration, so workers are built
        // through the app's mapping.
        val factory = app.workManagerConfiguration.workerFactory
        val executor = Executors.newSingleThreadExecutor()
        for (name in listOf(
            "ru.zenvavo.client.download.worker.DataDownloadWorker",
            "ru.zenvavo.ui.download.worker.DeleteLocalWorker",
            "ru.zenvavo.ui.main.update.UpdateDownloadWorker",
        )) {
            // The parameters are built by hand; both updaters throw, so any progress or foreground
            // update during creation would fail the test.
            val params = WorkerParameters(
                UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
                Dispatchers.Default, WorkManagerTaskExecutor(executor), factory,
                ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
                ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() },
            )
            // The !! fails the test if the factory returns null for a name, and the class name
            // must equal the requested name exactly.
            assertEquals(name, factory.createWorker(app, name, params)!!.javaClass.name)
        }
    }
}
