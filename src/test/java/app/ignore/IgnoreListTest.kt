package app.ignore

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import api.SourceResolver
import app.pages.ui.MenuEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ru.zenvavo.R
import ru.zenvavo.StandInTest

// J27: the ignore list (drawer "ignore-list") shows the users the signed-in user ignores, saves an entry's note, is searched
// and cleared, and lifts an ignore
class IgnoreListTest : StandInTest() {

    private val userApi get() = apiClient.userApi

    @Test
    fun ignoredUserShowsAndIsLifted() {
        signIn()
        // reader (1) ignores editor (3), through the app's own API class
        runBlocking { userApi.addIgnore(1, 3, SourceResolver.defaultSource.source, "спам") }
        val activity = startMain()
        // The list is the signed-in user's: the app has their profile once it has started
        waitFor("the signed-in user", activity) { app.authManager.authUser != null }
        activity.onMenuEntryClick(MenuEntry("ignore-list", "ignore-list"))
        waitFor("editor in the ignore list", activity) { shown(activity, "editor") }

        // The row's "Изменить" edits the note: the dialog's "Сохранить" saves the text typed on the server
        rowShowing(activity.window.decorView, "editor")!!.findViewById<View>(R.id.chartButton).performClick()
        idle()
        val noteDialog = ShadowDialog.getLatestDialog() as AlertDialog
        noteDialog.findViewById<EditText>(R.id.edit_text_2)!!.setText("флуд")
        clickText(noteDialog.window!!.decorView, "Сохранить")
        waitFor("the note saved", activity) {
            ignoredOnTheServer()?.single()?.ignore?.comment == "флуд" && shown(activity, "Информация обновлена")
        }

        // A search that finds nobody empties the list, and still shows in the list opened again; deleting its text lists
        // everyone again
        fragments(activity).filterIsInstance<IgnoreListFragment>().single().binding!!.searchView.setQuery("zzz", true)
        waitFor("the list emptied by the search", activity) { !shown(activity, "editor") }
        activity.onMenuEntryClick(MenuEntry("ignore-list", "ignore-list"))
        idle()
        val list = fragments(activity).filterIsInstance<IgnoreListFragment>().last()
        waitFor("the list opened again with its search", activity) { list.view != null && list.binding!!.searchView.query.toString() == "zzz" }
        list.binding!!.searchView.setQuery("", false)
        waitFor("editor listed again", activity) { shown(activity, "editor") }

        // The row's button names what it does
        assertEquals("Разблокировать", rowShowing(activity.window.decorView, "editor")!!.findViewById<android.widget.TextView>(R.id.buttonContinue).text.toString())
        rowShowing(activity.window.decorView, "editor")!!.findViewById<View>(R.id.buttonContinue).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("editor gone from the list", activity) { !shown(activity, "editor") }
        assertNull(ignoredOnTheServer())
    }

    /** reader's ignore list as the stand-in has it, read through the app's API class. */
    private fun ignoredOnTheServer() = runBlocking { userApi.getIgnoredUsers(1, 1, SourceResolver.defaultSource.source, null) }?.first

    /** The list row (a RecyclerView's child) that shows [text]. */
    private fun rowShowing(view: View, text: String): View? = when {
        view.parent is RecyclerView && text in texts(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { rowShowing(view.getChildAt(it), text) }
        else -> null
    }
}
