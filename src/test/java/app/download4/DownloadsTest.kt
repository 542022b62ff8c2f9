package app.download4

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.bookmarks.BookmarkApi
import app.comments2.BookmarkFragment
import app.adapters.ItemViewHolder
import app.chapters.ui.ChapterViewHolder2
import app.comments2.ChapterListFragment
import app.download.DownloadState
import app.download.createBroadcastIntent
import app.download.findDownloadFile
import app.download.getList
import app.download.adapter.ActiveDownloadViewHolder
import app.menus.SourceSettingsFragment
import app.menus.currentJob
import app.search.SearchType
import app.search.model.SearchMediaItem
import app.search.model.SearchSection
import app.storage.ui.StorageSheetFragment
import app.tasks.ActionDispatcher
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.ActionRowBinding
import app.lifecycle.collect.BindingViewHolder
import app.context.ContextHolder
import app.reader.adapter2.ReaderPagerFragment
import app.ui.binding.PagerFrameBinding
import ui.reader.adapter.PageWrapper
import org.robolectric.Robolectric
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import com.github.terrakok.cicerone.androidx.FragmentScreen
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.json.JSONArray
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import ru.zenvavo.R
import ru.zenvavo.StandInTest
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.content.data.Chapter
import java.io.File
import app.download.model.DownloadProgress
import app.download2.DownloadTask
import kotlin.jvm.internal.Ref
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.time.Duration

// J20: download a chapter for offline reading (title page -> DataDownloadWorker), find the title on the
// downloads screen (its chapters on the title's queue while they wait, the saved titles once done), delete it from the
// device (the saved title's storage sheet -> DeleteLocalWorker)
@Config(qualifiers = "h3000dp")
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
        val manager = component.downloadManagerProvider.get()
        val wifiOnly = manager.flowPreferences.preferenceStore.booleanPreference("download_only_via_wifi", false)
        wifiOnly.set(true)
        val (media, chapters) = findTitle("manga?q=Stone")
        openChapters(activity, media)
        tapDownload(activity, chapters.first())
        waitFor("the chapter queued", activity) { manager.findDownloader(media.slugUrl)?.getList()?.size == 1 }
        // Drawer: downloads, left open while the queue runs (the app's WorkManager runs DataDownloadWorker): the
        // finished title leaves the queue for the saved titles
        (activity.binding as DrawerHomeBinding).includedBar.supportRow.performClick()
        settle(activity, "Очередь")
        wifiOnly.set(false)
        manager.notifier.createBroadcastIntent("ru.zenvavo.MediaDownloadReceiver.Resume", media.slugUrl, media.sourceId).send()
        val folder = File(File(runBlocking { manager.findDownloadFile() }, "manga"), media.slugUrl)
        waitFor("the saved title on the open downloads screen", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            !shown(activity, "Очередь") && fragments(activity).any { it is LibrarySearchFragment && it.view != null && textView(it.requireView(), media.name) != null }
        }
        assertTrue("\"id\":${chapters.first().id}" in File(folder, "chapters.json").readText())

        // The title page opened again offers to read or delete the chapter on the device (not to download it again)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        openChapters(activity, media)
        tapDownload(activity, chapters.first())
        waitFor("the read/delete choice", activity) { texts(shadowOf(app).latestPopupWindow.contentView).containsAll(listOf("Читать", "Удалить")) }
        assertTrue(manager.findDownloader(media.slugUrl) == null)
        shadowOf(app).latestPopupWindow.dismiss()

        // Drawer: downloads; the screen's search finds the saved title
        (activity.binding as DrawerHomeBinding).includedBar.supportRow.performClick()
        waitFor("the saved title on the downloads screen", activity) {
            fragments(activity).any { it is LibrarySearchFragment && it.view != null && textView(it.requireView(), media.name) != null }
        }
        val downloads = fragments(activity).first { it is LibrarySearchFragment } as LibrarySearchFragment
        assertFalse(shown(activity, "Очередь"))
        clickText(downloads.requireView(), "Найти")
        downloads.binding.searchView.setQuery(media.name, true)
        repeat(5) { settle(activity, "Удалить") }
        assertTrue(textView(downloads.binding.recyclerView, media.name) != null && !shown(activity, "Ничего не найдено"))
        // The saved title's row opens its page, whose storage button opens the storage sheet: delete from the
        // device and confirm
        clickText(downloads.binding.recyclerView, media.name)
        waitFor("the saved title's page", activity) {
            fragments(activity).filterIsInstance<BookmarkFragment>().any { it.view?.isShown == true && it.viewModel.isLocal() }
        }
        val page = fragments(activity).filterIsInstance<BookmarkFragment>().first { it.view?.isShown == true && it.viewModel.isLocal() }
        page.binding!!.pager.currentItem = 1
        waitFor("the saved title's chapters tab", activity) { page.childFragmentManager.fragments.any { it is ChapterListFragment && it.view != null } }
        val chaptersTab = page.childFragmentManager.fragments.first { it is ChapterListFragment }.requireView()
        assertEquals("Хранилище", page.binding!!.buttonBookmark.text.toString())
        page.binding!!.buttonBookmark.performClick()
        waitFor("the storage sheet", activity) { fragments(activity).any { it is StorageSheetFragment && it.viewModel.state.value != null } }
        assertTrue(texts(fragments(activity).first { it is StorageSheetFragment }.requireView()).containsAll(listOf("Закрыть", "Удалить тайтл")))
        // "Удалить тайтл" of a title on the device alone asks to delete it from the device
        clickText(fragments(activity).first { it is StorageSheetFragment }.requireView(), "Удалить тайтл")
        idle()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { "удалить тайтл из устройства?" in it })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the chapter's files deleted", activity) { !File(folder, "chapters.json").exists() }
        // The saved title's chapters tab, with no saved chapter left, says so; "Выбрать" starts choosing chapters, and
        // its select-all button says so
        waitFor("the chapters tab's message", activity) { "Здесь пока нет загруженных глав" in texts(chaptersTab) }
        clickText(chaptersTab, "Выбрать")
        assertTrue(texts(chaptersTab).contains("Выбрать все"))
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

    /** A second chapter queued for a title already in the queue joins its downloader: the title's count follows it. */
    @Test
    fun titleCountFollowsItsQueuedChapters() {
        val activity = startMain()
        val manager = component.downloadManagerProvider.get()
        manager.flowPreferences.preferenceStore.booleanPreference("download_only_via_wifi", false).set(true)
        val (media, chapters) = findTitle("manga?q=River")
        // What the title's queue screen shows as its subtitle
        val counts = ArrayList<Int>()
        activity.lifecycleScope.launch { manager.observeEntryCount(media.slugUrl).collect { counts += it } }
        openChapters(activity, media)
        tapDownload(activity, chapters[0])
        waitFor("the first chapter counted", activity) { counts.lastOrNull() == 1 }
        tapDownload(activity, chapters[1])
        waitFor("the second chapter counted", activity) { counts.lastOrNull() == 2 }
    }

    /**
     * Wifi-only off wifi holds both chapters a user queues from the chapter list (the queue row counts them, and
     * the title page opens again over them); the row's button opens the title's queue, which lists the chapters
     * and the title's download options, whose new storage folder the downloads go to; once downloads may run
     * (wifi-only off, the notification's Resume) each chapter row follows its download to the end, after the list's
     * reloads too; the title page then deletes one chapter from the device, whose row then offers its download.
     */
    @Test
    fun wifiOnlyHoldsTheQueueAndItsRowsFollowTheDownloads() {
        val activity = startMain()
        val manager = component.downloadManagerProvider.get()
        val wifiOnly = manager.flowPreferences.preferenceStore.booleanPreference("download_only_via_wifi", false)
        wifiOnly.set(true)
        // The download folder setting names a folder of its own: the title is queued there
        manager.flowPreferences.downloadDir().set(File(app.filesDir, "downloads").apply { mkdirs() }.path)
        val (media, chapters) = findTitle("manga?q=River")
        openChapters(activity, media)
        tapDownload(activity, chapters[0])
        waitFor("the first chapter waiting for wifi", activity) { manager.findDownloader(media.slugUrl)?.getList()?.size == 1 }
        tapDownload(activity, chapters[1])
        waitFor("both chapters waiting for wifi", activity) {
            manager.findDownloader(media.slugUrl)?.getList()?.map { it.downloadState() } == listOf(DownloadState.WAITING_WIFI, DownloadState.WAITING_WIFI)
        }
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("DataDownloader").get().isEmpty())
        // The title page opens again while its chapters wait: their rows show it
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        openChapters(activity, media)
        waitFor("the waiting chapter rows", activity) { chapterRows(activity).map { it.item.downloadState } == listOf(DownloadState.WAITING_WIFI, DownloadState.WAITING_WIFI) }

        // Drawer: downloads; the title's queue row counts both chapters and waits for wifi (its button pauses it)
        (activity.binding as DrawerHomeBinding).includedBar.supportRow.performClick()
        settle(activity, "0 из 2")
        waitFor("the title's queue row", activity) {
            fragments(activity).any { it is LibrarySearchFragment && it.view != null && textView(it.requireView(), media.name) != null }
        }
        assertTrue(shown(activity, "Ожидание Wi-Fi") && !shown(activity, "Ошибки"))
        assertEquals("Пауза", queueRow(activity, media).binding.buttonPause.text.toString())
        queueRow(activity, media).binding.buttonRemove.performClick()
        fun rows() = titleQueueRows(activity)
        waitFor("the title's two chapters, waiting", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rows().size == 2 && rows().all { (it.binding.footerView as TextView).text.toString() == "Ожидание Wi-Fi" }
        }
        // A chapter row's resume/pause button is an icon, with no placeholder label
        assertFalse("Открыть" in texts(rows().first().itemView))
        // The options row's button names the options it opens
        assertEquals("Параметры", optionsRow(activity).actionButton.text.toString())

        // The title's download options (an SD card in the device): the mode and storage buttons open their menus,
        // the storage menu lists the device's memory and the card; the picks show on the buttons and the save closes the sheet
        val card = app.getExternalFilesDirs(null).first()
        ShadowEnvironment.setExternalStorageRemovable(card, true)
        fun options(): AlertDialog {
            optionsRow(activity).actionButton.performClick()
            idle()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        fun pick(text: String) = find(shadowOf(app).latestPopupWindow.contentView, text)!!.performClick().also { idle() }
        val sheet = options()
        assertEquals(listOf("Отмена", "Сохранить"), listOf(R.id.cancel_button, R.id.save_button).map { sheet.findViewById<TextView>(it)!!.text.toString() })
        sheet.findViewById<View>(R.id.mode_button)!!.performClick()
        idle()
        pick("Второй сервер")
        sheet.findViewById<View>(R.id.storage_button)!!.performClick()
        idle()
        assertTrue(find(shadowOf(app).latestPopupWindow.contentView, "Память устройства") != null)
        pick("Своя папка - ${card.path}")
        assertEquals("Второй сервер", sheet.findViewById<TextView>(R.id.mode_button)!!.text.toString())
        assertEquals("Внешняя память - ${card.path}", sheet.findViewById<TextView>(R.id.storage_button)!!.text.toString())
        val queueScreen = fragments(activity).filterIsInstance<SourceSettingsFragment>().first()
        sheet.findViewById<View>(R.id.save_button)!!.performClick()
        idle()
        assertFalse(sheet.isShowing)
        // The save reloads the list, and so do pulls to refresh (each once no load runs; the last finds the list
        // unchanged); the rows still follow the downloads, which go to the chosen folder
        fun pull() {
            val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(queueScreen.binding!!.refreshLayout) as SwipeRefreshLayout.OnRefreshListener
            waitFor("the pull's reload", activity) {
                val running = queueScreen.viewModel.currentJob
                running?.isActive != true && refresh.onRefresh().let { queueScreen.viewModel.currentJob !== running }
            }
            waitFor("the pulled list", activity) { queueScreen.viewModel.currentJob?.isActive == false }
        }
        pull()
        pull()
        wifiOnly.set(false)
        manager.notifier.createBroadcastIntent("ru.zenvavo.MediaDownloadReceiver.Resume", media.slugUrl, media.sourceId).send()
        waitFor("both chapter rows done", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rows().size == 2 && rows().all { it.binding.thirdButton.visibility == View.VISIBLE && (it.binding.footerView as TextView).text.toString() == "Загружено" }
        }
        val folder = File(card, "manga/${media.slugUrl}")
        fun saved() = JSONArray(File(folder, "chapters.json").readText()).let { list -> (0 until list.length()).map { list.getJSONObject(it).getLong("id") } }
        assertEquals(chapters.map { it.id }, saved())
        // Reloaded, the title's queue is empty: the downloaded title has left it
        pull()
        settle(activity, "Здесь ничего нет.")

        // The title page's delete of one chapter on the device removes its file and its entry (the card taken out
        // first: here it is the device's own folder, which the saved titles would list twice)
        ShadowEnvironment.setExternalStorageRemovable(card, false)
        openChapters(activity, media)
        tapDownload(activity, chapters[0])
        waitFor("the read/delete choice", activity) { texts(shadowOf(app).latestPopupWindow.contentView).containsAll(listOf("Читать", "Удалить")) }
        views(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<ListView>().first().performItemClick(null, 1, 1L)
        waitFor("the chapter's file and entry deleted", activity) { saved() == listOf(chapters[1].id) && folder.list()!!.none { "-${chapters[0].id}-" in it } }
        // The other chapter's delete, after that one, removes it too: the title's last chapter, so its folder goes
        tapDownload(activity, chapters[1])
        waitFor("the second read/delete choice", activity) { texts(shadowOf(app).latestPopupWindow.contentView).containsAll(listOf("Читать", "Удалить")) }
        views(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<ListView>().first().performItemClick(null, 1, 1L)
        waitFor("the second chapter's file and entry deleted", activity) { !folder.exists() }
        // The first deleted chapter's row then offers to download it again, not to read or delete it
        waitFor("the row's chapter off the device", activity) { chapterRows(activity).first { it.item.chapter?.id == chapters[0].id }.item.chapter?.hasLocalPath() == false }
        wifiOnly.set(true)
        tapDownload(activity, chapters[0])
        waitFor("the chapter queued again", activity) { manager.findDownloader(media.slugUrl)?.getList()?.size == 1 }
    }

    /**
     * On the open title page, each of two chapter rows follows its download as it runs: held part-way (its next page
     * waits for the stand-in), the row's bar shows how far it is; once done, the row offers "Читать"/"Удалить", and
     * "Читать" opens the chapter saved on the device, whose pages draw from its archive, and its "Удалить" has it offer
     * the download again; so does the row of a chosen team's branch, whose saved chapter draws too.
     */
    @Test
    fun openPageRowsFollowTheirDownloads() {
        val activity = startMain()
        val manager = component.downloadManagerProvider.get()
        val wifiOnly = manager.flowPreferences.preferenceStore.booleanPreference("download_only_via_wifi", false)
        wifiOnly.set(true)
        val (media, chapters) = findTitle("manga?q=River")
        openChapters(activity, media)
        chapters.forEach { tapDownload(activity, it) }
        wifiOnly.set(false)
        manager.notifier.createBroadcastIntent("ru.zenvavo.MediaDownloadReceiver.Resume", media.slugUrl, media.sourceId).send()
        fun row(chapter: Chapter) = chapterRows(activity).first { it.item.chapter?.id == chapter.id }
        fun bar(chapter: Chapter) = row(chapter).binding.progress
        // Each row shows its download's progress while it is part-way, held there (the stand-in answers nothing while
        // the row is read); the stand-in is let go a moment each round, in which few requests get through
        val seen = mutableSetOf<Long>()
        val end = System.currentTimeMillis() + 30_000
        while (seen.size < chapters.size) {
            whileStandInWaits {
                idle()
                manager.findDownloader(media.slugUrl)?.getList()?.filter { it.id !in seen && it.progress > 0f && it.progress < 100f }?.forEach { entry ->
                    val chapter = chapters.first { it.id == entry.id }
                    waitFor("the row's progress", activity) { bar(chapter).isShown && bar(chapter).progress == entry.progress.toInt() }
                    seen += entry.id
                }
            }
            check(System.currentTimeMillis() < end) { "chapters ${chapters.map { it.id } - seen} not seen part-way" }
            Thread.sleep(1)
        }
        waitFor("both rows done", activity) { chapters.all { row(it).item.downloadState == DownloadState.SUCCEEDED && !bar(it).isShown } }
        for (chapter in chapters.reversed()) {
            shadowOf(app).latestPopupWindow?.dismiss()
            tapDownload(activity, chapter)
            waitFor("the read/delete choice", activity) {
                shadowOf(app).latestPopupWindow.isShowing && texts(shadowOf(app).latestPopupWindow.contentView).containsAll(listOf("Читать", "Удалить"))
            }
        }
        views(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<ListView>().first().performItemClick(null, 0, 0L)
        idle()
        val reader = shadowOf(activity).nextStartedActivityForResult.intent
        val opened = reader.getParcelableExtra<Chapter>("ru.zenvavo.reader.chapter")!!
        val folder = File(File(runBlocking { manager.findDownloadFile() }, "manga"), media.slugUrl)
        assertEquals(chapters.first().id to folder.absolutePath, opened.id to opened.localPath)
        readSaved(reader)
        // Its "Удалить" on the same open page: once the chapter is off the device, the row offers its download again
        tapDownload(activity, chapters.first())
        views(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<ListView>().first().performItemClick(null, 1, 1L)
        waitFor("the row without the deleted chapter", activity) { row(chapters.first()).item.chapter?.localPath == null }
        wifiOnly.set(true)
        tapDownload(activity, chapters.first())
        waitFor("the download queued again", activity) { manager.findDownloader(media.slugUrl)?.getList()?.any { it.id == chapters.first().id } == true }
        // A title two teams translate: the row of the chosen team's branch follows its download as well
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val (paper, paperChapters) = findTitle("manga?q=Paper")
        openChapters(activity, paper)
        val strip = (fragments(activity).last { it is ChapterListFragment && it.view != null } as ChapterListFragment).binding!!.secondaryList
        waitFor("the teams' branches", activity) { "Перо и тушь" in texts(strip) }
        clickText(strip, "Перо и тушь")
        waitFor("the branch's row", activity) { chapterRows(activity).any { it.item.branch != null } }
        wifiOnly.set(false)
        tapDownload(activity, paperChapters.first())
        waitFor("the branch's row done", activity) { chapterRows(activity).single().item.downloadState == DownloadState.SUCCEEDED }
        tapDownload(activity, paperChapters.first())
        waitFor("its read/delete choice", activity) { texts(shadowOf(app).latestPopupWindow.contentView).containsAll(listOf("Читать", "Удалить")) }
        views(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<ListView>().first().performItemClick(null, 0, 0L)
        idle()
        readSaved(shadowOf(activity).nextStartedActivityForResult.intent)
    }

    /**
     * Opens the reader from the intent "Читать" started (behind the signature check by the test's own call, as
     * MangaReaderTest does) and sees the saved chapter's first and last pages drawn from its archive, no page error.
     */
    private fun readSaved(intent: Intent) {
        val controller = Robolectric.buildActivity(MangaReaderActivity::class.java, intent)
        controller.get().injected = true
        controller.get().appChecker = ContextHolder(app).also {
            ContextHolder::class.java.getDeclaredField("isVerified").apply { isAccessible = true }.set(it, lazyOf(true))
        }
        val activity = controller.setup().get()
        lateinit var fragment: ReaderPagerFragment
        waitFor("the saved chapter's pages", activity) {
            (activity.supportFragmentManager.primaryNavigationFragment as? ReaderPagerFragment)?.also { fragment = it }?.view != null &&
                fragment.pageAdapter?.items?.any { it is PageWrapper } == true
        }
        val pager = (fragment.binding as PagerFrameBinding).pager
        fun errors() = views(pager).filter { it.id == R.id.errorTextView && it.isShown }.map { (it as TextView).text.toString() }
        val pages = fragment.pageAdapter!!.items.filterIsInstance<PageWrapper>().let { all -> all.filter { it.item.page.chapterId == all[0].item.page.chapterId } }
        for (wrapper in listOf(pages.first(), pages.last())) {
            val page = wrapper.item.page
            pager.setCurrentItem(fragment.pageAdapter!!.items.indexOf(wrapper), false)
            waitFor("page ${page.id} drawn or failed", activity) { File(app.cacheDir, "pages/" + page.id).length() > 0 || errors().isNotEmpty() }
            idle()
            assertEquals(emptyList<String>(), errors())
        }
    }

    /**
     * The saved title's chapters tab chooses chapters ("Выбрать"): "Выбрать все" selects every chapter and then
     * none, "Отмена" leaves choosing, and the chosen chapters' delete, confirmed, removes their files and rows.
     */
    @Test
    fun chooseModeDeletesTheChosenChapters() {
        val activity = startMain()
        val manager = component.downloadManagerProvider.get()
        val (media, chapters) = findTitle("manga?q=Stone")
        openChapters(activity, media)
        chapters.forEach { tapDownload(activity, it) }
        val folder = File(File(runBlocking { manager.findDownloadFile() }, "manga"), media.slugUrl)
        fun saved() = JSONArray(File(folder, "chapters.json").readText()).let { list -> (0 until list.length()).map { list.getJSONObject(it).getLong("id") } }
        waitFor("the chapters saved", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            manager.findDownloader(media.slugUrl) == null && saved().sorted() == chapters.map { it.id }.sorted()
        }
        // Drawer: downloads; the saved title's row opens its page, on its chapters tab
        (activity.binding as DrawerHomeBinding).includedBar.supportRow.performClick()
        waitFor("the saved title on the downloads screen", activity) {
            fragments(activity).any { it is LibrarySearchFragment && it.view != null && textView(it.requireView(), media.name) != null }
        }
        clickText((fragments(activity).first { it is LibrarySearchFragment } as LibrarySearchFragment).binding.recyclerView, media.name)
        waitFor("the saved title's page", activity) {
            fragments(activity).filterIsInstance<BookmarkFragment>().any { it.view?.isShown == true && it.viewModel.isLocal() }
        }
        val page = fragments(activity).filterIsInstance<BookmarkFragment>().first { it.view?.isShown == true && it.viewModel.isLocal() }
        page.binding!!.pager.currentItem = 1
        waitFor("the saved chapters", activity) { chapterRows(activity).size == 3 }
        val tab = page.childFragmentManager.fragments.first { it is ChapterListFragment }.requireView()
        fun chosen() = chapterRows(activity).filter { it.binding.checkBox.isShown }.map { it.binding.checkBox.isChecked }
        fun tap(text: String) = clickText(tab, text).also { repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }

        tap("Выбрать")
        tap("Выбрать все")
        assertEquals(listOf(true, true, true), chosen())
        assertTrue(texts(tab).containsAll(listOf("Снять выделение", "Удалить 3")))
        tap("Снять выделение")
        assertEquals(listOf(false, false, false), chosen())
        // One chapter chosen, then "Отмена": no checkbox, the bar's own buttons back, and nothing chosen on return
        chapterRows(activity).first().binding.checkBox.performClick()
        tap("Отмена")
        assertEquals(emptyList<Boolean>(), chosen())
        assertTrue(texts(tab).containsAll(listOf("Выбрать", "Сортировка")) && "Отмена" !in texts(tab))
        tap("Выбрать")
        assertEquals(listOf(false, false, false), chosen())
        // The first two chapters chosen and deleted, confirmed
        chapterRows(activity).filter { it.item.chapter!!.id != chapters[2].id }.forEach { it.binding.checkBox.performClick() }
        tap("Удалить 2")
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { "удалить выбранные главы?" in it })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the chosen chapters' files and rows deleted", activity) {
            saved() == listOf(chapters[2].id) && folder.list()!!.count { it.endsWith(".zip") } == 1 &&
                chapterRows(activity).map { it.item.chapter!!.id } == listOf(chapters[2].id)
        }
    }

    /** A download on a bookmarked title: a chapter deleted on the open page leaves the bookmark's chapter's row marked as the one read. */
    @Test
    fun deleteOnThePageKeepsTheReadChapterMarked() {
        signIn()
        val (media, chapters) = findTitle("manga?q=Stone")
        runBlocking {
            val bookmarks = BookmarkApi(network.ApiClient(component.httpClientProvider.get(), app.authManager))
            val site = api.SourceResolver.defaultSource.siteId
            val folder = bookmarks.getFolders(1, site)!!.first().id
            bookmarks.addBookmark(site, BookmarkRequestDto(BookmarkRequestDto.Bookmark(folder, chapters.last().id), media.slugUrl, media.model), null)
        }
        val activity = startMain()
        val manager = component.downloadManagerProvider.get()
        openChapters(activity, media)
        fun marked() = chapterRows(activity).filter { it.item.visible }.map { it.item.chapter?.id }
        waitFor("the read chapter marked", activity) { marked() == listOf(chapters.last().id) }
        tapDownload(activity, chapters.first())
        val saved = File(File(File(runBlocking { manager.findDownloadFile() }, "manga"), media.slugUrl), "chapters.json")
        waitFor("the chapter saved", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            manager.findDownloader(media.slugUrl) == null && "\"id\":${chapters.first().id}" in saved.readText()
        }
        // The page opened again: its saved chapter's row offers to delete it
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        openChapters(activity, media)
        waitFor("the read chapter marked again", activity) { marked() == listOf(chapters.last().id) }
        tapDownload(activity, chapters.first())
        waitFor("the read/delete choice", activity) { texts(shadowOf(app).latestPopupWindow.contentView).containsAll(listOf("Читать", "Удалить")) }
        views(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<ListView>().first().performItemClick(null, 1, 1L)
        waitFor("the row without the deleted chapter", activity) { chapterRows(activity).first { it.item.chapter?.id == chapters.first().id }.item.chapter?.localPath == null }
        assertEquals(listOf(chapters.last().id), marked())
    }

    /**
     * A queued chapter's page whose resume the image server refuses (416: the part on disk is no range of the file)
     * fails this try, and the next try asks for the page from its first byte (the downloader resumes a page from
     * the length of its part on disk).
     */
    @Test
    fun refusedResumeStartsThePageOver() {
        startMain()
        val manager = component.downloadManagerProvider.get()
        manager.flowPreferences.preferenceStore.booleanPreference("download_only_via_wifi", false).set(true)
        val (media, chapters) = findTitle("manga?q=River")
        manager.createTask(media.sourceId).apply { chapter = createChapter(media, chapters.first(), null) }.buildChapterList(media.slugUrl)
        waitFor("the download waiting for wifi") { manager.findDownloader(media.slugUrl)?.request?.state == DownloadState.WAITING_WIFI }
        val downloader = manager.findDownloader(media.slugUrl)!!
        val record = downloader.getList()!!.first()
        val part = File(app.cacheDir, "p1-1").apply { writeBytes(ByteArray(10)) }
        val offset = Ref.LongRef().apply { element = part.length() }
        val request = Request.Builder().url("https://127.0.0.1/p1.png").header("Range", "bytes=10-").build()
        val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(416).message("Range Not Satisfiable")
            .header("Content-Range", "bytes */10").body("".toResponseBody()).build()
        val progress = DownloadProgress(media.slugUrl, record.id.toInt(), request.url.toString(), part.name, 1, offset.element, 0L)
        assertTrue(runCatching { runBlocking { DownloadTask(progress, downloader.repository, offset, record, part).run(response) } }.isFailure)
        assertEquals(0L, offset.element)
        assertEquals(0L, if (part.exists()) part.length() else 0L)
    }

    /** The options row of the one-title queue screen. */
    private fun optionsRow(activity: MainActivity): ActionRowBinding =
        fragments(activity).filterIsInstance<SourceSettingsFragment>().mapNotNull { it.view }
            .flatMap { views(it) }.filterIsInstance<RecyclerView>()
            .flatMap { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
            .filterIsInstance<BindingViewHolder>().map { it.binding }.filterIsInstance<ActionRowBinding>().first()

    /** The queue row of [media] on the downloads screen. */
    private fun queueRow(activity: MainActivity, media: Media): ActiveDownloadViewHolder {
        val title = textView(fragments(activity).first { it is LibrarySearchFragment }.requireView(), media.name)!!
        val list = generateSequence(title.parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        return list.findContainingViewHolder(title) as ActiveDownloadViewHolder
    }

    /** The chapter rows of the one-title queue screen. */
    private fun titleQueueRows(activity: MainActivity): List<ItemViewHolder> =
        fragments(activity).filterIsInstance<SourceSettingsFragment>().mapNotNull { it.view }
            .flatMap { views(it) }.filterIsInstance<RecyclerView>()
            .flatMap { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
            .filterIsInstance<ItemViewHolder>()

    /** Opens [media]'s title page on its chapters tab. */
    private fun openChapters(activity: MainActivity, media: Media) {
        activity.navigationDelegate.navigate(FragmentScreen("preview_" + media.timestamp, false, ActionDispatcher(media, 2, null)))
        waitFor("the title page", activity) { fragments(activity).any { it is BookmarkFragment && it.view != null } }
        (fragments(activity).first { it is BookmarkFragment } as BookmarkFragment).binding!!.pager.currentItem = 1
        waitFor("the chapters tab", activity) { fragments(activity).any { it is ChapterListFragment && it.view != null } }
    }

    /** The chapter rows of the title page's chapters tab. */
    private fun chapterRows(activity: MainActivity): List<ChapterViewHolder2> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val list = (fragments(activity).last { it is ChapterListFragment && it.view != null } as ChapterListFragment).binding!!.list
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<ChapterViewHolder2>()
    }

    /** Taps the download button of [chapter]'s row on the chapters tab. */
    private fun tapDownload(activity: MainActivity, chapter: Chapter) {
        waitFor("the row of chapter ${chapter.id}", activity) { chapterRows(activity).any { it.item.chapter?.id == chapter.id } }
        chapterRows(activity).first { it.item.chapter?.id == chapter.id }.binding.secondaryButton.performClick()
        idle()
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
