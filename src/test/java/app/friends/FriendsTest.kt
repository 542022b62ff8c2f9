package app.friends

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import api.SourceResolver
import app.pages.ui.MenuEntry
import fragment.click
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenvavo.R
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity
import java.time.Duration

// J26: friends: a friend request sent from another user's profile shows in the drawer's friends, outgoing tab; a request
// received is accepted, the friends searched, the friend removed, a request sent withdrawn, from the friends screen and from
// a profile whose friend button says what it does, each read back from the stand-in
class FriendsTest : StandInTest() {

    @Test
    fun friendRequestShowsAsOutgoing() {
        signIn()
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        waitFor("the users directory", activity) { shown(activity, "translator") }
        click(activity, "translator")
        waitFor("the send-request button", activity) { shown(activity, "Отправить заявку") }
        click(activity, "Отправить заявку")
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the request sent", activity) { !shown(activity, "Отправить заявку") }
        // The button now offers what its tap does: withdrawing the request
        assertTrue(shown(activity, "Отменить заявку"))

        activity.onMenuEntryClick(MenuEntry("friends", "friends"))
        waitFor("the outgoing requests tab", activity) { shown(activity, "Исходящие заявки") }
        click(activity, "Исходящие заявки")
        waitFor("translator among the outgoing requests", activity) { "translator" in page(activity, 3) }
    }

    @Test
    fun acceptedRequestIsAFriendWhoCanBeRemoved() {
        // editor (3) asks reader (1) to be friends, through the app's own API class
        signIn("editor")
        runBlocking { apiClient.userApi.updateFriendship(SourceResolver.defaultSource.source, 1, -1) }
        signIn()
        val activity = startMain()
        waitFor("the signed-in user", activity) { app.authManager.authUser != null }
        activity.onMenuEntryClick(MenuEntry("friends", "friends"))
        // reader has no friends yet: the first tab says so
        waitFor("the empty friends tab", activity) { "Здесь пока никого нет" in page(activity, 1) }
        click(activity, "Входящие заявки")
        waitFor("editor's request", activity) { "editor" in page(activity, 2) }
        tapRowButton(activity, 2, "editor")
        waitFor("the request gone from the incoming requests", activity) { "editor" !in page(activity, 2) }
        assertEquals(listOf("editor"), friendsOnTheServer())
        // The friends tab lists editor at once
        click(activity, "Друзья")
        waitFor("editor among the friends", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            "editor" in page(activity, 1)
        }

        // A search ends on the incoming tab: its toolbar's shown buttons name what they do, the filter stays hidden
        // (no screen answers it), and the friends list narrows to the name searched for
        click(activity, "Входящие заявки")
        val screen = fragments(activity).filterIsInstance<SearchFragment>().last()
        waitFor("the incoming tab", activity) { screen.binding.viewPager.currentItem == 1 }
        screen.binding.svSearch.setQuery("zzz", true)
        val toolbarButtons = listOf(screen.binding.btnLeft, screen.binding.btnRight, screen.binding.btnFilter, screen.binding.btnClear)
        assertEquals(listOf("Найти", "Назад", "Закрыть"), toolbarButtons.filter { it.isShown }.map { it.text.toString() })
        click(activity, "Друзья")
        waitFor("the friends narrowed to nobody", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            laidOut(activity, 1).let { "editor" !in it && "Здесь пока никого нет" in it }
        }

        // Back empties the search and the friends tab lists editor again; removing them ends the friendship
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("editor among the friends again", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            screen.binding.svSearch.query.isEmpty() && "editor" in laidOut(activity, 1)
        }
        tapRowButton(activity, 1, "editor")
        waitFor("the friends tab empty again", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            "Здесь пока никого нет" in laidOut(activity, 1)
        }
        assertEquals(emptyList<String>(), friendsOnTheServer())
    }

    @Test
    fun sentRequestIsWithdrawn() {
        // reader (1) asks translator (2), through the app's own API class
        signIn()
        runBlocking { apiClient.userApi.updateFriendship(SourceResolver.defaultSource.source, 2, -1) }
        val activity = startMain()
        waitFor("the signed-in user", activity) { app.authManager.authUser != null }
        activity.onMenuEntryClick(MenuEntry("friends", "friends"))
        waitFor("the outgoing requests tab", activity) { shown(activity, "Исходящие заявки") }
        click(activity, "Исходящие заявки")
        waitFor("translator among the outgoing requests", activity) { "translator" in page(activity, 3) }
        tapRowButton(activity, 3, "translator")
        waitFor("the request gone from the outgoing requests", activity) { "translator" !in page(activity, 3) }
        // The stand-in holds no request from reader any more
        val outgoing = runBlocking { apiClient.friendshipApi.getFriendships(1, 1, "sender=1&status=0", null, 3) }
        assertEquals(null, outgoing)
    }

    @Test
    fun profileFriendButtonSaysWhatItDoesAndReachesTheServer() {
        // editor (3) asks reader (1) to be friends, through the app's own API class
        signIn("editor")
        runBlocking { apiClient.userApi.updateFriendship(SourceResolver.defaultSource.source, 1, -1) }
        signIn()
        val activity = startMain()
        openEditorProfile(activity)
        // A request received reads "Принять заявку"; its dialog adds editor to the friends
        waitFor("the accept button", activity) { shown(activity, "Принять заявку") }
        assertEquals("Добавить editor в друзья?", confirm(activity, "Принять заявку"))
        waitFor("editor a friend on the server", activity) { friendsOnTheServer() == listOf("editor") && shown(activity, "Удалить из друзей") }
        // "Удалить из друзей" ends the friendship
        confirm(activity, "Удалить из друзей")
        waitFor("the friendship ended on the server", activity) { friendsOnTheServer().isEmpty() && shown(activity, "Отправить заявку") }
        // A request sent reads "Отменить заявку", and its dialog's "Отменить заявку" withdraws it
        confirm(activity, "Отправить заявку")
        waitFor("the request sent", activity) { outgoingOnTheServer() != null && shown(activity, "Отменить заявку") }
        assertEquals("Отменить заявку в друзья для editor?", confirm(activity, "Отменить заявку", "Отменить заявку"))
        waitFor("the request withdrawn on the server", activity) { outgoingOnTheServer() == null && shown(activity, "Отправить заявку") }
    }

    /** Taps the button showing [button], checks its dialog's confirm reads [confirmText] when given, confirms, and gives the dialog's question. */
    private fun confirm(activity: MainActivity, button: String, confirmText: String? = null): String {
        click(activity, button)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        if (confirmText != null) assertEquals(confirmText, positive.text.toString())
        val question = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        positive.performClick()
        return question
    }

    /** reader's sent requests as the stand-in has them, read through the app's API class. */
    private fun outgoingOnTheServer() = runBlocking { apiClient.friendshipApi.getFriendships(1, 1, "sender=1&status=0", null, 3) }

    /** Opens editor's profile from the users directory (drawer "users"). */
    private fun openEditorProfile(activity: MainActivity) {
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        waitFor("the users directory", activity) { shown(activity, "reader") }
        // editor is the third row, below the fold on the default screen: scroll down to it
        (currentTab(activity).childFragmentManager.findFragmentByTag("users") as search.SearchFragment).binding!!.recyclerView.scrollToPosition(2)
        waitFor("editor in the users directory", activity) { shown(activity, "editor") }
        click(activity, "editor")
    }

    /** The texts of the newest friends page of [status] (1 friends, 2 incoming, 3 outgoing requests), its list laid out. */
    private fun page(activity: MainActivity, status: Int): List<String> =
        fragments(activity).filterIsInstance<ResultsFragment>().lastOrNull { it.status == status && it.view != null }
            ?.let { layOut(it.binding.recyclerView); texts(it.requireView()) }.orEmpty()

    /** The texts of the first friends page of [status], its list laid out. */
    private fun laidOut(activity: MainActivity, status: Int): List<String> {
        val list = fragments(activity).filterIsInstance<ResultsFragment>().first { it.status == status && it.view != null }.binding.recyclerView
        layOut(list)
        return texts(list)
    }

    /**
     * Lays out a page's [list] as a frame does. A page the pager keeps aside lays out late, and one it brings in while its items
     * arrive can keep a layout request that stopped short of the window (its parent had one pending), which no frame answers here.
     */
    private fun layOut(list: View) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /** Taps the action button of [username]'s row on the page of [status] and confirms its dialog. */
    private fun tapRowButton(activity: MainActivity, status: Int, username: String) {
        val page = fragments(activity).filterIsInstance<ResultsFragment>().last { it.status == status && it.view != null }
        val name = find(page.requireView(), username)!!
        (name.parent.parent as View).findViewById<View>(R.id.button_positive).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The usernames of reader's friends as the stand-in has them, read through the app's API class. */
    private fun friendsOnTheServer(): List<String> = runBlocking {
        apiClient.friendshipApi.getFriendships(1, 1, "status=1", null, 1)?.first.orEmpty().map { it.user.username }
    }

    @Test
    fun incomingRequestShowsAcceptAndDeclineThenDeclinedInBulkLeavesTheTabEmpty() {
        // editor sends translator (2) a request, through the app's own API class
        signIn("editor")
        runBlocking { apiClient.userApi.updateFriendship(SourceResolver.defaultSource.source, 2, -1) }
        signIn("translator")
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("friends", "friends"))
        waitFor("the incoming requests tab", activity) { shown(activity, "Входящие заявки") }
        click(activity, "Входящие заявки")
        // The request's row names its two actions
        waitFor("editor's request with accept and decline", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val row = laidOut(activity, 2)
            "editor" in row && "Принять" in row && "Отклонить" in row
        }
        // Every incoming request declined at once: the tab says it is empty
        val presenter = fragments(activity).filterIsInstance<ResultsFragment>().last { it.status == 2 && it.view != null }.viewModel
        runBlocking { ActionResultHandler(presenter, 0).handle() }
        waitFor("the incoming tab empty", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            laidOut(activity, 2).let { "editor" !in it && "Здесь пока никого нет" in it }
        }
    }

    @Test
    fun requestToAUserWhoIgnoresYouShowsTheServersError() {
        // editor (3) ignores reader (1), through the app's own API class
        signIn("editor")
        runBlocking {
            apiClient.userApi
                .addIgnore(3, 1, SourceResolver.defaultSource.source, null)
        }
        signIn()
        val activity = startMain()
        openEditorProfile(activity)
        waitFor("the send-request button", activity) { shown(activity, "Отправить заявку") }
        click(activity, "Отправить заявку")
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the server's refusal shown", activity) { shown(activity, "Пользователь ограничил заявки") }
    }
}
