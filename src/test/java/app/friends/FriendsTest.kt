package app.friends

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import api.SourceResolver
import app.pages.ui.MenuEntry
import fragment.click
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ru.zenvavo.StandInTest

// J26: friends: a friend request sent from another user's profile shows in the drawer's friends, outgoing tab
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

        activity.onMenuEntryClick(MenuEntry("friends", "friends"))
        waitFor("the outgoing requests tab", activity) { shown(activity, "Исходящие заявки") }
        click(activity, "Исходящие заявки")
        waitFor("translator among the outgoing requests", activity) { shown(activity, "translator") && !shown(activity, "Отправить заявку") }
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
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        waitFor("the users directory", activity) { shown(activity, "reader") }
        // editor is the third row, below the fold on the default screen: scroll down to it
        (currentTab(activity).childFragmentManager.findFragmentByTag("users") as search.SearchFragment).binding!!.recyclerView.scrollToPosition(2)
        waitFor("editor in the users directory", activity) { shown(activity, "editor") }
        click(activity, "editor")
        waitFor("the send-request button", activity) { shown(activity, "Отправить заявку") }
        click(activity, "Отправить заявку")
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the server's refusal shown", activity) { shown(activity, "Пользователь ограничил заявки") }
    }
}
