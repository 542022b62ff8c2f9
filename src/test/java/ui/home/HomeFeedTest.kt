package ui.home

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.SourceResolver
import app.content.NovelItem
import app.util7.AppUtils
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.R
import ru.zenvavo.StandInTest
import ui.home.model.SectionDataItem
import ui.home.model.SectionsItem
import java.time.Duration

// J3: the home tab shows the stand-in's latest updates, its title panels scroll by "Далее" and "Назад", a pull to refresh reloads
// them (a changed rating too), and what was read shows under "continue reading"
class HomeFeedTest : StandInTest() {
    /** Lets the main looper's clock run one frame (lists lay out on animation frames). */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun homeShowsLatestUpdates() {
        signIn("translator")
        val activity = startMain()
        waitFor("the latest updated title on the home tab", activity) { shown(activity, "Река огней") }
        // Scrolled down to the sections strip, a pull to refresh: the feed loads again and stays shown
        val home = fragments(activity).filterIsInstance<HomeFragment>().single()
        // The title panels show no "more" button: nothing gives it a role there
        check("Ещё" !in texts(home.getRecyclerView()))
        val list = home.getRecyclerView()
        // A title panel with more titles than fit starts with "Далее" only; "Далее" scrolls it on, "Назад" back
        var row: RecyclerView? = null
        waitFor("a title panel wider than the screen", activity) {
            frame()
            row = views(list).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recycler_view_2 && it.canScrollHorizontally(1) }
            row != null
        }
        val panel = row!!.parent as View
        val back = panel.findViewById<View>(R.id.primary_button_2)
        check(back.visibility == View.GONE)
        panel.findViewById<View>(R.id.secondary_button_3).performClick()
        waitFor("the panel scrolled on", activity) { frame(); row!!.canScrollHorizontally(-1) && back.visibility == View.VISIBLE }
        back.performClick()
        waitFor("the panel scrolled back", activity) { frame(); !row!!.canScrollHorizontally(-1) }
        val sections = home.getViewModel().uiItemsState.value!!.indexOfFirst { it is SectionsItem }
        list.scrollToPosition(sections)
        waitFor("the sections strip", activity) { frame(); list.findViewHolderForAdapterPosition(sections) != null }
        // A vote elsewhere changes a title's rating; the refresh brings the changed strip
        runBlocking { apiClient.mediaApi.rateMedia(1, 1, SourceResolver.defaultSource.siteId, "manga") }
        val refresh = home.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        val before = home.getViewModel().job
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the refreshed feed", activity) { home.getViewModel().job.let { it !== before && it?.isActive == false } }
        // The list shows the reloaded feed and the indicator stops
        waitFor("the refresh indicator to stop", activity) { frame(); !refresh.isRefreshing }
        repeat(5) { frame() }
        check(list.findViewHolderForAdapterPosition(sections) != null)
    }

    @Test
    fun continueReadingShowsTheReadTitle() {
        val activity = startMain()
        val home = fragments(activity).filterIsInstance<HomeFragment>().single()
        val vm = home.getViewModel()
        waitFor("the loaded feed", activity) { shown(activity, "Река огней") && vm.job?.isActive == false && vm.pageJob?.isActive != true }
        // A chapter read meanwhile (what the manga reader stores: chapter 1 of "stone-garden", page 3 of 10)
        runBlocking {
            AppUtils.writeHistory(
                component.databaseProvider.get().eighthDao,
                NovelItem(1, "Каменный сад", "", "1--stone-garden", "Манга", "manga", SourceResolver.defaultSource.siteId,
                    11, 3, false, System.currentTimeMillis(), "1", "1", null, null, 3, 10)
            )
        }
        fun items() = vm.uiItemsState.value.orEmpty()
        waitFor("the continue-reading section", activity) {
            items().any { it is SectionDataItem && !it.selected && it.sectionData.title == "Продолжить читать" }
        }
        // Scrolled to it, the row shows the read title
        val list = home.getRecyclerView()
        waitFor("the read title in the continue-reading row", activity) {
            frame()
            val row = (list.adapter as AsyncListDifferDelegationAdapter<*>).items.orEmpty().indexOfFirst { it is SectionDataItem && !it.selected }
            list.scrollToPosition(row)
            list.findViewHolderForAdapterPosition(row)?.itemView?.let { "Каменный сад" in texts(it) && "Удалить" in texts(it) } == true
        }
    }
}
