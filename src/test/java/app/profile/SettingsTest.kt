/*
 * Drives the settings screens of the running app through its drawer: each test opens a page from
 * the settings hub with openFromHub, taps its controls, waits for the views, and then checks both
 * what is shown and what the preference store holds. The personalization tests cover the compact
 * menu switch with the hub's beta sheet, the start page dialog, and the cards-count group, whose
 * pick reaches the catalog grid's span count. The storage test covers the wifi switch, clearing
 * the images cache, the delete-downloads dialog and the folder sheet. openFromHub is shared as an
 * extension on StandInTest, so other test classes call it too.
 */
package app.profile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.stats2.StorageSettingsFragment
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.FragmentStorageBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity
import java.io.File
import java.time.Duration

// J22: the settings hub (drawer) and personalization; J21: data and storage settings
class SettingsTest : StandInTest() {

    @Test
    fun personalizationCompactMenu() {
        val main = startMain()
        val page = openFromHub(main, "personalization")
        // The preference is read with false as its default, so the last check passes only once the
        // switch click has written true.
        val prefs = component.preferencesProvider.get().preferenceStore.booleanPreference("compact_menu", false)
        val switch = (page as SettingsFragment3).binding.compactMenuSwitch
        waitFor("the personalization page", main) { switch.isShown }
        assertEquals("Персонализация", "${(page as SettingsFragment3).binding.toolbar.title}")
        // The hub's beta entry opens its sheet, which names its switch
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        (topOfTab(main) as SettingsFragment).requireView().findViewById<View>(ru.zenvavo.R.id.beta_versions_sheet).performClick()
        idle()
        // The beta sheet is found among the activity's fragments as a SettingsFragment2, and its
        // texts are searched there.
        assertTrue("Получать бета-версии приложения" in texts(fragments(main).first { it is SettingsFragment2 }.requireView()))
        // The switch reference was taken on the personalization page before going back; clicking
        // it is expected to still write the preference checked next.
        switch.performClick()
        idle()
        assertTrue(prefs.get() as Boolean)
    }

    /**
     * The data and storage page: wifi-only; the rows show the download folder and the images cache's size,
     * whose button clears it; the folder row's sheet chooses the device's storage.
     */
    @Test
    fun personalizationStartPage() {
        val main = startMain()
        val page = openFromHub(main, "personalization") as SettingsFragment3
        waitFor("the personalization page", main) { page.binding.startPageButton.isShown }
        assertTrue(shown(main, "Стартовая страница"))
        page.binding.startPageButton.performClick()
        idle()
        // The start page choices are in the latest dialog; its "Каталог" row is found by its text
        // and clicked.
        find(ShadowDialog.getLatestDialog().window!!.decorView, "Каталог")!!.performClick()
        idle()
        // The next launch opens on the catalog tab
        val next = startMain()
        // The pick is checked two ways: the navigation history's last entry is the catalog tab's
        // tag, and the bottom bar has that tab's item selected.
        assertEquals("tab_catalog", next.navigationDelegate.history.last())
        assertEquals(ru.zenvavo.R.id.tab_catalog, (next.binding as DrawerHomeBinding).bottomNav.selectedItemId)
    }

    @Test
    fun personalizationCardsCount() {
        val main = startMain()
        val page = openFromHub(main, "personalization") as SettingsFragment3
        val group = page.binding.cardsCountGroup
        waitFor("the personalization page", main) { group.isShown }
        // Four choices (2, 3, 4, auto) and the switches' labels
        assertEquals(listOf("2", "3", "4", "Авто"), texts(group))
        assertTrue(shown(main, "Чёрная тема") && shown(main, "Компактное меню"))
        clickText(group, "4")
        idle()
        // The click on "4" must reach the stored "cardsCount" value right away, before the catalog
        // is ever opened.
        assertEquals(4, component.preferencesProvider.get().preferenceStore.getInt(0, "cardsCount").get())
        // The checked button's indicator is drawn under "4" once its move has run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // The group is drawn into a bitmap of its own size before its indicator's bounds are read.
        group.draw(Canvas(Bitmap.createBitmap(group.width, group.height, Bitmap.Config.ARGB_8888)))
        // Child index 2 is the "4" button (order 2, 3, 4, Авто), so the indicator must span
        // exactly its left and right edges.
        assertEquals(group.getChildAt(2).left to group.getChildAt(2).right, group.activeDrawable.bounds.let { it.left to it.right })
        // The catalog's grid has four columns, also once laid out with its titles
        (main.binding as DrawerHomeBinding).bottomNav.selectedItemId = ru.zenvavo.R.id.tab_catalog
        idle()
        val tab = main.supportFragmentManager.findFragmentByTag("tab_catalog")!!
        // The catalog's grid is the first RecyclerView under the tab that uses a
        // GridLayoutManager.
        val grid = views(tab.requireView()).filterIsInstance<RecyclerView>().first { it.layoutManager is GridLayoutManager }
        settle(main, "Каменный сад")
        // settle is repeated so the layout passes after the titles arrive also run before the span
        // count is read.
        repeat(5) { settle(main, "Каменный сад") }
        assertEquals(4, (grid.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun dataAndStorage() {
        val main = startMain()
        val prefs = component.preferencesProvider.get()
        val images = File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        // A 4096-byte file in the images cache gives it a non-zero size, so the button's label
        // differs from "Очистить 0 B" until the cache is cleared.
        File(images, "cover.0").writeBytes(ByteArray(4096))
        val folder = File(app.filesDir, "saved").apply { mkdirs() }
        // The download folder is set before the page opens, so its row shows this path.
        prefs.downloadDir().set(folder.path)
        val page = openFromHub(main, "data_and_memory")
        val binding = (page as StorageSettingsFragment).binding as FragmentStorageBinding
        waitFor("the data and storage page", main) { binding.wifiOnlySwitch.isShown }
        assertEquals("Данные и память", "${binding.toolbar.title}")
        binding.wifiOnlySwitch.performClick()
        idle()
        assertTrue(prefs.preferenceStore.getBoolean("download_only_via_wifi", false).get() as Boolean)

        // Both the folder path and the row's label must show before the cache size is awaited.
        settle(main, folder.path)
        settle(main, "Папка загрузок")
        waitFor("the images cache's size", main) { binding.button.text.startsWith("Очистить ") && binding.button.text != "Очистить 0 B" }
        binding.button.performClick()
        waitFor("the images cache cleared", main) { binding.button.text == "Очистить 0 B" }
        assertFalse(File(images, "cover.0").exists())

        // "Удалить загрузки" asks about what it deletes: every downloaded title
        binding.deleteButton.performClick()
        idle()
        assertTrue("Удалить все загруженные тайтлы?" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        // The dialog is dismissed, not confirmed, so the test goes on to the folder sheet.
        ShadowDialog.getLatestDialog().dismiss()

        binding.localPathLayout.performClick()
        idle()
        waitFor("the folder sheet", main) { fragments(main).any { it is StorageFragment && it.view != null } }
        // Each storage row tells the size its downloads take
        fun sheetTexts() = texts(fragments(main).first { it is StorageFragment }.requireView())
        waitFor("the storage rows' sizes", main) { sheetTexts().any { it.startsWith("Занято ") } }
        assertTrue(sheetTexts().none { it.startsWith("Доступно") })
        (fragments(main).first { it is StorageFragment } as StorageFragment).binding.settingsLayout2.performClick()
        waitFor("the device's storage on the folder row", main) {
            binding.localPathText.text == component.storageDirsProvider.get().getStorageDir().path
        }
        // Picking the device's storage clears the folder set at the start, so the preference reads
        // null.
        assertNull(prefs.downloadDir().get())
    }

    /**
     * Kept in the companion as an extension on StandInTest, so EditProfileTest imports it and
     * calls it with its own test's helpers.
     */
    companion object {
        /** Opens the settings hub from [main]'s drawer, then the hub's entry [entry] (a view id name): its page. */
        fun StandInTest.openFromHub(main: MainActivity, entry: String): Fragment {
            (main.binding as DrawerHomeBinding).includedBar.activityRow.performClick()
            idle()
            val hub = topOfTab(main) as SettingsFragment
            // The entry is looked up by its id name at runtime through getIdentifier, which gives
            // 0 for a name the app lacks.
            hub.requireView().findViewById<View>(main.resources.getIdentifier(entry, "id", main.packageName)).performClick()
            idle()
            val page = topOfTab(main)!!
            // The page must be a new fragment on top of the tab, not the hub again; its tag is the
            // failure message.
            assertTrue(page.tag, page !== hub)
            return page
        }
    }
}
