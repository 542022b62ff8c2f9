package app.download4

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.comments2.BookmarkFragment
import app.comments2.ChapterListFragment
import app.download.DownloadState
import app.download.createBroadcastIntent
import app.download.findDownloadFile
import app.search.SearchType
import app.search.model.SearchMediaItem
import app.search.model.SearchSection
import app.storage.ui.StorageSheetFragment
import app.tasks.ActionDispatcher
import app.ui.binding.ChapterBinding
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.StorageBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ru.zenvavo.StandInTest
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter
import java.io.File

// J20: download a chapter for offline reading (title page -> DataDownloadWorker), find the title on the
// downloads screen, delete it from the device (storage sheet -> DeleteLocalWorker)
class DownloadsTest : StandInTest() {

    /**
     * WorkManager keeps its instance in static fields, which outlive the application of an earlier test in this
     * JVM (its worker factory would hand that app's DownloadManager to the workers); cleared so that this test's
     * LibApp sets the app's WorkManager up again on demand from its own Configuration.Provider.
     */
    @Before
    fun freshWorkManager() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance"))
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun downloadChapterListItDeleteIt() {
        val activity = startMain()
        val (media, chapters) = findTitle("manga?q=Stone")
        // The title page's chapters tab; a chapter row's download button calls downloadChapter
        activity.navigationDelegate.navigate(FragmentScreen("preview_" + media.timestamp, false, ActionDispatcher(media, 2, null)))
        waitFor("the title page", activity) { fragments(activity).any { it is BookmarkFragment && it.view != null } }
        (fragments(activity).first { it is BookmarkFragment } as BookmarkFragment).binding!!.pager.currentItem = 1
        waitFor("the chapters tab", activity) { fragments(activity).any { it is ChapterListFragment && it.view != null } }
        (fragments(activity).first { it is ChapterListFragment } as ChapterListFragment).downloadChapter(null, chapters.first())
        // The app's WorkManager (LibApp's configuration, its default executors) runs DataDownloadWorker
        waitFor("the download worker", activity) {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("DataDownloader").get().any { it.state == WorkInfo.State.SUCCEEDED }
        }
        val folder = File(File(component.downloadManagerProvider.get().findDownloadFile(), "manga"), media.slugUrl)
        waitFor("the chapter saved on the device", activity) {
            File(folder, "chapters.json").readText().contains("\"id\":${chapters.first().id}")
        }

        // Drawer: downloads
        (activity.binding as DrawerHomeBinding).includedBar.supportRow.performClick()
        waitFor("the saved title on the downloads screen", activity) {
            fragments(activity).any { it is LibrarySearchFragment && it.view != null } && shown(activity, media.name)
        }
        // The row's button opens the storage sheet; delete from the device and confirm
        val title = textView(fragments(activity).first { it is LibrarySearchFragment }.requireView(), media.name)!!
        val list = generateSequence(title.parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        ((list.findContainingViewHolder(title) as AdapterDelegateViewBindingViewHolder<*, *>).binding as ChapterBinding).button.performClick()
        waitFor("the storage sheet", activity) { fragments(activity).any { it is StorageSheetFragment && it.viewModel.state.value != null } }
        fragments(activity).first { it is StorageSheetFragment }.let { (it as StorageSheetFragment).binding as StorageBinding }.deleteDeviceButton.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the title gone from the downloads screen", activity) { shown(activity, "Нет загруженных тайтлов") }
        assertFalse(File(folder, "chapters.json").exists())
    }

    /**
     * Wifi-only downloads off wifi wait in the queue (no worker starts); the download notification's actions
     * (MediaDownloadReceiver, through the notification's own broadcasts) pause it, resume it and cancel it.
     */
    @Test
    fun wifiOnlyDownloadWaitsAndNotificationActionsDriveIt() {
        startMain()
        val manager = component.downloadManagerProvider.get()
        assertFalse(manager.appManager.client.value.isWifi)
        manager.flowPreferences.preferenceStore.booleanPreference("download_only_via_wifi", false).set(true)
        val (media, chapters) = findTitle("manga?q=River")
        val slug = media.slugUrl
        // What a chapter row's download button does
        manager.createTask(media.sourceId).apply { chapter = createChapter(media, chapters.first(), null) }.buildChapterList(slug)
        waitFor("the download waiting for wifi") { manager.findDownloader(slug)?.request?.state == DownloadState.WAITING_WIFI }
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("DataDownloader").get().isEmpty())

        manager.notifier.createBroadcastIntent("ru.zenvavo.MediaDownloadReceiver.Pause", slug, media.sourceId).send()
        waitFor("the download paused") { manager.findDownloader(slug) == null }
        manager.notifier.createBroadcastIntent("ru.zenvavo.MediaDownloadReceiver.Resume", slug, media.sourceId).send()
        waitFor("the download queued again") { manager.findDownloader(slug) != null }
        manager.notifier.createBroadcastIntent("ru.zenvavo.MediaDownloadReceiver.Cancel", slug, media.sourceId).send()
        waitFor("the download cancelled") { manager.findDownloader(slug) == null }
    }

    private fun findTitle(query: String) = runBlocking<Pair<Media, List<Chapter>>> {
        val apis = component.libraryApiProvider.get()
        val media = (apis.mediaApi.fetchCatalog(api.SourceResolver.defaultSource.siteId, query, SearchType.MEDIA)!!.first
            .filterIsInstance<SearchSection>().flatMap { it.items }.filterIsInstance<SearchMediaItem>().first()).media
        media to apis.chapterApiClient.loadChapters(media.slugUrl, media.model, null)!!
    }

    private fun textView(view: View, text: String): TextView? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView -> view.takeIf { text in it.text.toString() }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }
}
