package catalog

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import api.SourceResolver
import app.filters.FilterGroup
import app.catalog.RangeItem
import app.catalog.filter.ButtonListFragment
import app.catalog.filter.FiltersFragment
import app.pages.ui.SectionsFragment
import app.ui.binding.DrawerHomeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.widgets.ThreeStateCheckbox
import ru.zenvavo.ui.main.MainActivity

// J4: the catalog tab lists the stand-in's titles; the sort sheet reorders them, a genre filter narrows them; its error row retries
class CatalogTest : StandInTest() {

    private fun openCatalog(activity: MainActivity): CatalogFragment {
        (activity.binding as DrawerHomeBinding).bottomNav.selectedItemId = ru.zenvavo.R.id.tab_catalog
        idle()
        val tab = activity.supportFragmentManager.findFragmentByTag("tab_catalog")!!
        return tab.childFragmentManager.fragments.filterIsInstance<CatalogFragment>().single()
    }

    private fun titles(catalog: CatalogFragment) = texts(catalog.getRecyclerView())
        .filter { it in listOf("Каменный сад", "Река огней", "Бумажный журавль") }

    private fun tap(view: View) {
        var v: View = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    @Test
    fun sortByViews() {
        val activity = startMain()
        val catalog = openCatalog(activity)
        waitFor("a title in the catalog", activity) { shown(activity, "Каменный сад") }
        // The stand-in's default order (popularity): Stone Garden first
        assertEquals("Каменный сад", titles(catalog).first())
        // A card is the title itself: none of the bookmark grid's buttons
        assertTrue(texts(catalog.getRecyclerView()).none { it in listOf("Читать", "К тайтлу", "Выбрать папку", "Заметки") })
        clickText(catalog.requireView(), "Сортировка")
        idle()
        val sheet = catalog.childFragmentManager.findFragmentByTag("ControlsBottomSheet") as SectionsFragment
        assertTrue("Сортировка" in texts(sheet.requireView()))
        find(sheet.requireView(), "По просмотрам")!!.performClick()
        waitFor("titles by views", activity) { titles(catalog).firstOrNull() == "Река огней" }
        // The choice is kept for the next start
        assertTrue(catalog.viewModel.flowPreferences.preferenceStore.preferences.getStringSet("catalog_sort_by", null)!!.any { it.endsWith("-views") })
    }

    @Test
    fun filterByGenre() {
        val activity = startMain()
        val catalog = openCatalog(activity)
        waitFor("a title in the catalog", activity) { "Каменный сад" in titles(catalog) }
        // The filters screen, its genres group, "Драма" ticked and applied
        clickText(catalog.requireView(), "Фильтр")
        idle()
        val tab = activity.supportFragmentManager.findFragmentByTag("tab_catalog")!!
        val filters = tab.childFragmentManager.fragments.last() as app.catalog.filter.FiltersFragment
        waitFor("the filter groups", activity) { find(filters.requireView(), "Жанры") != null }
        // The main list is titled, with no group's reset button yet
        assertEquals(listOf("Фильтры"), texts(filters.requireView()).filter { it == "Фильтры" || it == "Сбросить" })
        tap(find(filters.requireView(), "Жанры")!!)
        waitFor("the genres", activity) { find(filters.requireView(), "Драма") != null }
        val row = find(filters.requireView(), "Драма")!!.parent as ViewGroup
        (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<ThreeStateCheckbox>().single().performClick()
        idle()
        tap(find(filters.requireView(), "Применить")!!)
        // Only the stand-in's drama manga is left
        waitFor("the drama titles only", activity) { titles(catalog) == listOf("Река огней") }
        // Back on the catalog, "Отмена" drops the filter
        while (topOfTab(activity) is app.catalog.filter.FiltersFragment) {
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
        }
        clickText(catalog.requireView(), "Отмена")
        waitFor("every title again", activity) { "Каменный сад" in titles(catalog) }
        // The filters open a second time
        clickText(catalog.requireView(), "Фильтр")
        idle()
        val again = tab.childFragmentManager.fragments.last() as app.catalog.filter.FiltersFragment
        waitFor("the filter groups again", activity) { find(again.requireView(), "Жанры") != null }
    }

    /** The filter groups narrowed to another site (SLASHLIB's, 2) first still offer this site's genres when narrowed to it. */
    @Test
    fun filterGroupsNarrowedPerSite() {
        val groups = component.dataCacheProvider.get().secondarySource
        val genres = runBlocking {
            groups.filterByKey("2", false)
            groups.filterByKey(SourceResolver.defaultSource.siteId, false)!!.filterIsInstance<FilterGroup>().single { it.tag == "genres" }
        }
        assertTrue("Драма" in genres.items.map { it.title })
    }

    /**
     * The rating range field (0 to 10): a value typed over with another in range takes the new one. A range field whose
     * lower bound has several digits (release years from 1900 to 2025): a year typed digit by digit is kept.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    fun ratingTypedOverAndYearTypedDigitByDigit() {
        val activity = startMain()
        val catalog = openCatalog(activity)
        waitFor("a title in the catalog", activity) { "Каменный сад" in titles(catalog) }
        clickText(catalog.requireView(), "Фильтр")
        idle()
        val filters = activity.supportFragmentManager.findFragmentByTag("tab_catalog")!!.childFragmentManager.fragments.last() as FiltersFragment
        waitFor("the rating range", activity) { find(filters.requireView(), "Оценка") != null }
        val from = views(find(filters.requireView(), "Оценка")!!.parent as View).filterIsInstance<EditText>().first()
        from.setText("10")
        from.text.replace(0, 2, "7")
        assertEquals("7", from.text.toString())
        (filters.adapterLazy.value as ButtonListFragment).getAdapter().items =
            listOf(RangeItem(model.FilterField("Год релиза", "year", 1900f, 2025f, model.FilterType.YEAR)))
        waitFor("the year range alone", activity) { find(filters.requireView(), "Год релиза") != null && find(filters.requireView(), "Оценка") == null }
        val year = views(find(filters.requireView(), "Год релиза")!!.parent as View).filterIsInstance<EditText>().first()
        "2020".forEach { year.text.append(it.toString()) }
        assertEquals("2020", year.text.toString())
    }

    @Test
    fun errorRowRetry() {
        // The server can't be reached while the catalog loads: the list shows its error row
        val standIn = config.ApiConfig.host
        config.ApiConfig.host = "127.0.0.1:1"
        val activity = startMain()
        val catalog = openCatalog(activity)
        waitFor("the error row", activity) { "Повторить" in texts(catalog.getRecyclerView()) }
        // Its other button hides the row, and says so
        assertTrue("Скрыть" in texts(catalog.getRecyclerView()))
        // Back online, the row's retry loads the titles
        config.ApiConfig.host = standIn
        clickText(catalog.getRecyclerView(), "Повторить")
        waitFor("the titles after the retry", activity) { "Каменный сад" in titles(catalog) }
    }
}
