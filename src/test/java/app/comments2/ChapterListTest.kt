package app.comments2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

// J11: the chapters tab of a title: its rows, the sort button, and the branch strip of a title two teams translate
@Config(qualifiers = "h3000dp")
class ChapterListTest : StandInTest() {

    /** The chapter rows' "Том N Глава M" texts, top to bottom. */
    private fun rows(tab: ChapterListFragment): List<String> = texts(tab.binding!!.list).filter { it.startsWith("Том") }

    private fun chaptersTab(page: BookmarkFragment): ChapterListFragment {
        page.binding!!.pager.currentItem = 1
        return page.childFragmentManager.fragments.first { it is ChapterListFragment } as ChapterListFragment
    }

    @Test
    fun chaptersAndSort() {
        val activity = startMain()
        val tab = chaptersTab(with(TitlePageTest) { openTitle(activity, "Каменный сад") })
        waitFor("the chapter rows", activity) { rows(tab).size == 3 }
        assertEquals(listOf("Том 1 Глава 3", "Том 1 Глава 2", "Том 1 Глава 1"), rows(tab))
        // A row's button marks its chapter read (it opens nothing): its word says so
        assertEquals(3, texts(tab.binding!!.list).count { it == "Отметить прочитанной" })
        // Only choosing chapters shows the selection buttons
        assertFalse(texts(tab.requireView()).any { it in listOf("Отмена", "Удалить", "Выбрать все") })

        // The sort button, by its label, turns the list over
        clickText(tab.requireView(), "Сортировка")
        waitFor("the chapters in ascending order", activity) { rows(tab).firstOrNull() == "Том 1 Глава 1" }
        assertEquals(listOf("Том 1 Глава 1", "Том 1 Глава 2", "Том 1 Глава 3"), rows(tab))
    }

    @Test
    fun chapterRowOpensTheReader() {
        val activity = startMain()
        val tab = chaptersTab(with(TitlePageTest) { openTitle(activity, "Каменный сад") })
        waitFor("the chapter rows", activity) { rows(tab).size == 3 }
        // A tap on a row opens that chapter in the manga reader
        clickText(tab.binding!!.list, "Том 1 Глава 2")
        idle()
        val reader = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MangaReaderActivity::class.java.name, reader.component!!.className)
        assertEquals("2", reader.getParcelableExtra<Chapter>("ru.zenvavo.reader.chapter")!!.number)
    }

    @Test
    fun branchStripFiltersTheChapters() {
        val activity = startMain()
        val tab = chaptersTab(with(TitlePageTest) { openTitle(activity, "Бумажный журавль") })
        val strip = tab.binding!!.secondaryList
        waitFor("both teams' branches", activity) { texts(strip).containsAll(listOf("Фонарь", "Перо и тушь")) }
        waitFor("the chapter", activity) { rows(tab) == listOf("Том 1 Глава 1") }

        // The first team has translated nothing: its branch shows no chapter; the second's shows it
        clickText(strip, "Фонарь")
        waitFor("the first team's branch", activity) { rows(tab).isEmpty() }
        clickText(strip, "Перо и тушь")
        waitFor("the second team's branch", activity) { rows(tab) == listOf("Том 1 Глава 1") }
    }

    /** A chapter row's download of a chapter two teams translate stores the chosen team's branch (its archive's -b<branch>). */
    @Test
    fun chosenTeamsDownloadKeepsItsBranch() {
        val activity = startMain()
        val tab = chaptersTab(with(TitlePageTest) { openTitle(activity, "Бумажный журавль") })
        waitFor("the chapter", activity) { tab.viewModel.chapters.value?.size == 1 }
        // The seeded chapter (team 2's branch) with team 1's branch before it, as the chapter list parses two teams
        val chapter = tab.viewModel.chapters.value!!.first()
        val chosen = chapter.branches!!.single()
        val twoTeams = chapter.copy(branches2 = listOf(chosen.copy(branchId = 1), chosen))
        val media = tab.viewModel.media
        val record = tab.viewModel.downloadManager.createTask(media.sourceId).createChapter(media, twoTeams, chosen)
        assertEquals(2L, JSONObject(record.data).getJSONArray("branches").getJSONObject(0).getLong("branchId"))
    }
}
