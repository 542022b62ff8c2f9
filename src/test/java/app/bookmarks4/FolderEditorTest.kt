package app.bookmarks4

import android.view.View
import android.view.ViewGroup
import api.SourceResolver
import app.bookmarks.BookmarkApi
import app.ui.binding.DrawerHomeBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zenvavo.StandInTest
import app.bookmarks3.BookmarkFoldersFragment as BookmarksTab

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
        val editForm = listOf("Публичная папка", "Переименовать", "Применить изменения", "Отмена")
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
    }
}
