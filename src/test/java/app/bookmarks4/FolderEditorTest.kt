package app.bookmarks4

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import api.SourceResolver
import app.bookmarks.BookmarkApi
import app.ui.binding.DrawerHomeBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.StandInTest
import app.bookmarks3.BookmarkFoldersFragment as BookmarksTab
import java.time.Duration

// J18: manage bookmark folders: the bookmarks tab's edit button -> the folder sheet (one mode at a time): create, rename, delete
class FolderEditorTest : StandInTest() {

    private fun serverFolders() = runBlocking {
        BookmarkApi(network.ApiClient(component.httpClientProvider.get(), app.authManager))
            .getFolders(1, SourceResolver.defaultSource.siteId)!!.map { it.name }
    }

    /** The row of the sheet's folder list that shows [name]. */
    private fun row(sheet: BookmarkFoldersFragment, name: String): View {
        val list = sheet.binding.recyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
    }

    /** Drags the row of [name] by its handle to below the next row, as a finger does. */
    private fun dragDown(sheet: BookmarkFoldersFragment, name: String) {
        val row = row(sheet, name)
        val x = row.left + FolderRowBinding.bind(row).dragHandle.let { it.left + it.width / 2f }
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float) = sheet.binding.recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y + dy, 0))
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        touch(MotionEvent.ACTION_DOWN, 0f)
        for (step in 1..4) touch(MotionEvent.ACTION_MOVE, row.height * 0.4f * step)
        touch(MotionEvent.ACTION_UP, row.height * 1.6f)
    }

    /** Opens the folder sheet from the bookmarks tab's edit button. */
    private fun openSheet(): Pair<ru.zenvavo.ui.main.MainActivity, BookmarkFoldersFragment> {
        signIn()
        val main = startMain()
        waitFor("the signed-in user", main) { app.authManager.user != null }
        (main.binding as DrawerHomeBinding).bottomNav.selectedItemId =
            main.resources.getIdentifier("tab_bookmarks", "id", main.packageName)
        idle()
        val tab = main.supportFragmentManager.findFragmentByTag("tab_bookmarks")!!.childFragmentManager
            .fragments.filterIsInstance<BookmarksTab>().single()
        (tab.binding.toolbar.actionContainer as ViewGroup).getChildAt(0).performClick()
        idle()
        val sheet = tab.parentFragmentManager.findFragmentByTag("EditFoldersSheet") as BookmarkFoldersFragment
        waitFor("the folders in the sheet", main) { "Любимые" in texts(sheet.binding.recyclerView) }
        return main to sheet
    }

    @Test
    fun emptyNameIsRefused() {
        val (main, sheet) = openSheet()
        sheet.binding.btnCreate.performClick()
        waitFor("the required-name message", main) { "обязательно" in org.robolectric.shadows.ShadowToast.getTextOfLatestToast().orEmpty() }
        assertEquals(listOf("Читаю", "В планах", "Брошено", "Прочитано", "Любимые"), serverFolders())
    }

    @Test
    fun createRenameDelete() {
        val (main, sheet) = openSheet()
        // One mode at a time: the list and the create form, none of the edit form's controls
        val editForm = listOf("Публичная папка", "Переименовать", "Применить изменения", "Отмена", "Удалить")
        assertTrue(texts(sheet.requireView()).containsAll(listOf("Создать", "Закрыть")) && texts(sheet.requireView()).none { it in editForm })
        sheet.binding.etNewName.setText("Манхва")
        sheet.binding.btnCreate.performClick()
        waitFor("the new folder in the sheet", main) { texts(sheet.binding.recyclerView).any { "Манхва" in it } }

        row(sheet, "Манхва").performClick()
        assertEquals(listOf("Публичная папка", "Уведомлять о новых главах", "Название папки"), listOf(sheet.binding.cbPrivate.text, sheet.binding.notifyCheckBox.text, sheet.binding.etName.hint).map { "$it" })
        // The edit form alone: its apply and its way back, neither the list nor the create form
        assertTrue(texts(sheet.requireView()).containsAll(editForm) && "Создать" !in texts(sheet.requireView()))
        sheet.binding.etName.setText("Вебтуны")
        sheet.binding.btnApply.performClick()
        waitFor("the renamed folder in the sheet", main) { texts(sheet.binding.recyclerView).any { "Вебтуны" in it } }
        assertEquals(listOf("Читаю", "В планах", "Брошено", "Прочитано", "Любимые", "Вебтуны"), serverFolders())

        row(sheet, "Вебтуны").performClick()
        sheet.binding.btnReset.performClick()
        idle()
        val dialog = sheet.childFragmentManager.findFragmentByTag("DeleteFolderDialog") as FolderSettingsFragment
        clickText(dialog.requireView(), "Удалить")
        waitFor("the deleted folder gone from the sheet", main) { texts(sheet.binding.recyclerView).none { "Вебтуны" in it } }
        assertEquals(listOf("Читаю", "В планах", "Брошено", "Прочитано", "Любимые"), serverFolders())

        // A new order: dragged by a row's handle, saved from the save bar; the sheet then leaves reorder mode
        dragDown(sheet, "Читаю")
        waitFor("the save bar", main) { sheet.binding.linearLayoutSave.visibility == View.VISIBLE && sheet.binding.layoutCreate.visibility == View.GONE }
        sheet.binding.btnApply.performClick()
        waitFor("the saved order", main) { serverFolders() == listOf("В планах", "Читаю", "Брошено", "Прочитано", "Любимые") }
        waitFor("the create form back", main) { sheet.binding.linearLayoutSave.visibility == View.GONE && sheet.binding.layoutCreate.visibility == View.VISIBLE }
    }
}
