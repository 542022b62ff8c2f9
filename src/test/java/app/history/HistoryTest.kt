package app.history

import androidx.recyclerview.widget.RecyclerView
import api.SourceResolver
import app.content.NovelItem
import app.ui.binding.DetailBinding
import app.ui.binding.DrawerHomeBinding
import app.util7.AppUtils
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.StandInTest

// J30 (history): the reading history screen from the drawer lists what was read; an entry can be removed
class HistoryTest : StandInTest() {

    private fun rowOf(list: RecyclerView): DetailBinding? = (0 until list.childCount)
        .map { (list.getChildViewHolder(list.getChildAt(it)) as AdapterDelegateViewBindingViewHolder<*, *>).binding }
        .filterIsInstance<DetailBinding>().firstOrNull()

    @Test
    fun historyListsAndRemoves() {
        // What the manga reader stores when a chapter is read (chapter 1 of "stone-garden", page 3 of 10)
        runBlocking {
            AppUtils.writeHistory(
                component.databaseProvider.get().eighthDao,
                NovelItem(1, "Каменный сад", "", "1--stone-garden", "Манга", "manga", SourceResolver.defaultSource.siteId,
                    11, 3, false, System.currentTimeMillis(), "1", "1", null, null, 3, 10)
            )
        }
        val activity = startMain()
        (activity.binding as DrawerHomeBinding).includedBar.sourceRow.performClick()
        idle()
        val tab = currentTab(activity)
        val history = tab.childFragmentManager.findFragmentByTag("history") as HistoryFragment
        val list = history.binding.recyclerView
        waitFor("the read title in the history", activity) { "Каменный сад" in texts(list) }
        // The options menu's one entry clears the history, and says so
        history.optionsButton.performClick()
        idle()
        check(texts(shadowOf(app).latestPopupWindow.contentView) == listOf("Очистить историю")) { texts(shadowOf(app).latestPopupWindow.contentView).toString() }
        shadowOf(app).latestPopupWindow.dismiss()
        // The row's buttons name their actions: continue reading, open the title, remove from the history
        check(texts(list).containsAll(listOf("Продолжить", "К тайтлу", "Удалить"))) { texts(list).toString() }
        rowOf(list)!!.bookmarkButton.performClick()
        waitFor("the emptied history", activity) { "Пусто" in texts(list) && "Каменный сад" !in texts(list) }
    }

    /** A manga history row removed through the DAO's removeHistory is gone: its title's history loads as none */
    @Test
    fun removedHistoryRowIsGone() {
        val dao = component.databaseProvider.get().eighthDao
        val item = NovelItem(1, "Каменный сад", "", "1--stone-garden", "Манга", "manga", SourceResolver.defaultSource.siteId,
            11, 3, false, System.currentTimeMillis(), "1", "1", null, null, 3, 10)
        runBlocking {
            AppUtils.writeHistory(dao, item)
            check(suspendCoroutineUninterceptedOrReturn<Any?> { dao.loadHistory("1--stone-garden", it) } != null)
            suspendCoroutineUninterceptedOrReturn<Any?> { dao.removeHistory(it, item) }
            assertNull(suspendCoroutineUninterceptedOrReturn<Any?> { dao.loadHistory("1--stone-garden", it) })
        }
    }
}
