package search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.pages.ui.MenuEntry
import app.ui.binding.ItemActionBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenvavo.StandInTest

// J7: drawer "users" lists the stand-in's users; a search by name narrows the list; a user opens the profile
class UsersListTest : StandInTest() {

    @Test
    fun usersListAndSearch() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        idle()
        val tab = currentTab(activity)
        val users = tab.childFragmentManager.findFragmentByTag("users") as SearchFragment
        val list = { texts(users.binding!!.recyclerView) }
        // The list has the room under the toolbar and tabs: more than one row shows on the default screen
        waitFor("the users", activity) { "reader" in list() && "translator" in list() }
        assertEquals("Пользователи", users.binding!!.textTitle.text.toString())
        // The search button opens the search card in the toolbar in place of the title
        users.binding!!.buttonSearch.performClick()
        assertEquals(View.VISIBLE, users.binding!!.searchCard.visibility)
        assertEquals(View.GONE, users.binding!!.textTitle.visibility)
        users.binding!!.searchView.setQuery("edit", true)
        waitFor("only the matching user", activity) { "editor" in list() && "reader" !in list() }
        // A tap on the user opens the profile
        var row: View = find(users.binding!!.recyclerView, "editor")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor("the user's profile", activity) { tab.childFragmentManager.fragments.last().tag == "profile_3" }
    }

    @Test
    fun noMatchShowsEmptyMessage() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        idle()
        val tab = currentTab(activity)
        val users = tab.childFragmentManager.findFragmentByTag("users") as SearchFragment
        waitFor("the users", activity) { "reader" in texts(users.binding!!.recyclerView) }
        users.binding!!.searchView.setQuery("nobody-such", true)
        waitFor("the nothing-found message", activity) { "Ничего не найдено" in texts(users.binding!!.recyclerView) && "reader" !in texts(users.binding!!.recyclerView) }
    }

    @Test
    fun errorRowRetry() {
        // The server can't be reached while the list loads: the list shows its error row
        val standIn = config.ApiConfig.host
        config.ApiConfig.host = "127.0.0.1:1"
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        idle()
        val tab = currentTab(activity)
        val users = tab.childFragmentManager.findFragmentByTag("users") as SearchFragment
        val list = users.binding!!.recyclerView
        fun errorRow(): ItemActionBinding? = (0 until list.childCount)
            .map { (list.getChildViewHolder(list.getChildAt(it)) as AdapterDelegateViewBindingViewHolder<*, *>).binding }
            .filterIsInstance<ItemActionBinding>().firstOrNull()
        waitFor("the error row", activity) { errorRow() != null }
        // Back online, the row's retry button loads the list
        config.ApiConfig.host = standIn
        errorRow()!!.firstButton.performClick()
        waitFor("the users after the retry", activity) { "reader" in texts(list) }
    }
}
