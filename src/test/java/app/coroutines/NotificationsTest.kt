package app.coroutines

import api.SourceResolver
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.ItemCardLinksBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import android.widget.TextView
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import ru.zenvavo.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.R
import ru.zenvavo.StandInTest

// J32: the notifications tab signed in: a reply to the user's comment is listed, counted on the badge, marked read
class NotificationsTest : StandInTest() {

    /** Translator replies to reader's comment; reader, signed in, opens the notifications tab and sees the reply's row. */
    private fun openReplyNotification(): MainActivity {
        val comments = apiClient.commentRepository
        val site = SourceResolver.defaultSource.siteId
        signIn("reader")
        val mine = runBlocking { comments.createComment(site, 1, "manga", richText("Хорошая глава"), null, null) }
        signIn("translator")
        runBlocking { comments.createComment(site, 1, "manga", richText("Спасибо!"), mine, null) }
        signIn("reader")
        val activity = startMain()
        val nav = (activity.binding as DrawerHomeBinding).bottomNav
        // The unread reply shows as the notifications tab's badge from the start
        waitFor("the bottom bar's unread badge", activity) { nav.getBadge(R.id.tab_notifications)?.isVisible == true }
        nav.selectedItemId = R.id.tab_notifications
        settle(activity, "translator ответил на ваш комментарий")
        return activity
    }

    @Test
    fun replyNotification() {
        val notifications = apiClient.notificationApi
        val site = SourceResolver.defaultSource.siteId
        val activity = openReplyNotification()
        check(!shown(activity, "01.01.1970")) { "the row's date: " + texts(activity.window.decorView) }
        val screen = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is NotificationsFragment } as NotificationsFragment
        // The unread counts as badges: all and comments
        waitFor("the unread badges", activity) {
            screen.binding.tabLayout.getTabAt(0)?.badge?.number == 1 && screen.binding.tabLayout.getTabAt(2)?.badge?.number == 1
        }
        // "Read": the row leaves the unread list and the server counts no unread comment
        val row = screen.childFragmentManager.fragments.filterIsInstance<SortListFragment>().first { it.view != null && shownIn(it.view!!, "translator") }
        val holder = row.binding.recyclerView.findViewHolderForAdapterPosition(0) as AdapterDelegateViewBindingViewHolder<*, *>
        // The row's buttons: mark read and more (no button that does nothing)
        check("Читать" !in texts(holder.itemView)) { texts(holder.itemView).toString() }
        (holder.binding as ItemCardLinksBinding).actionButton.performClick()
        waitFor("the notification marked read on the server", activity) {
            runBlocking { notifications.getNotificationCounts(site) }!!["unread"]!![2] == 0
        }
        waitFor("the row gone from the unread list", activity) { !shown(activity, "translator ответил на ваш комментарий") }
        waitFor("the badge gone with the last unread", activity) { (activity.binding as DrawerHomeBinding).bottomNav.getBadge(R.id.tab_notifications) == null }
        // The tab's menu: settings, read all, delete all; delete all asks about the unread notifications first
        screen.binding.menuButton.performClick()
        idle()
        val menu = shadowOf(app).latestPopupWindow.contentView
        check(listOf("Настройки", "Прочитать все", "Удалить все").all { it in texts(menu) }) { texts(menu).toString() }
        clickText(menu, "Удалить все")
        idle()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        check(confirm.findViewById<TextView>(android.R.id.message)!!.text.toString() == "Удалить непрочитанные уведомления?") {
            confirm.findViewById<TextView>(android.R.id.message)!!.text.toString()
        }
        confirm.dismiss()
    }

    @Test
    fun readAllEmptiesTheUnreadList() {
        val activity = openReplyNotification()
        val screen = fragments(activity).first { it is NotificationsFragment } as NotificationsFragment
        // The menu's "read all" asks first; its confirm marks all read and the list reloads
        screen.binding.menuButton.performClick()
        idle()
        clickText(shadowOf(app).latestPopupWindow.contentView, "Прочитать все")
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the read row gone from the unread list", activity) { !shown(activity, "translator ответил на ваш комментарий") }
    }

    @Test
    fun signedOutTabAsksToSignIn() {
        val activity = startMain()
        (activity.binding as DrawerHomeBinding).bottomNav.selectedItemId = R.id.tab_notifications
        idle()
        val tab = activity.supportFragmentManager.findFragmentByTag("tab_notifications")!!
        // Signed out, the tab holds the sign-in prompt (MSF 10), not the notifications screen
        check(tab.childFragmentManager.fragments.none { it is NotificationsFragment }) { tab.childFragmentManager.fragments.toString() }
        check(shown(activity, "Войдите, чтобы увидеть этот раздел") && shown(activity, "Войти")) { texts(activity.window.decorView).toString() }
    }

    private fun shownIn(view: android.view.View, text: String) = texts(view).any { text in it }

}
