package app.coroutines

import api.SourceResolver
import app.ui.binding.DrawerHomeBinding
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
import ru.zenvavo.ui.widgets.LibSwitch
import android.view.View

// J32: the notifications tab signed in: a reply to the user's comment is listed, counted on the badge, opened and so
// marked read, then listed as read; the tab's menu and its notification settings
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
        val row = screen.childFragmentManager.fragments.filterIsInstance<SortListFragment>().first { it.view != null && shownIn(it.view!!, "translator") }
        val holder = row.binding.recyclerView.findViewHolderForAdapterPosition(0) as AdapterDelegateViewBindingViewHolder<*, *>
        // The row's buttons say what they do: delete it, mark it read (no button that does nothing)
        check(texts(holder.itemView).takeLast(2) == listOf("Удалить", "Прочитано")) { texts(holder.itemView).toString() }
        // A tap on the reply opens its title page on the comments, at the reply, and marks it read
        val readBefore = runBlocking { notifications.getNotificationCounts(site) }!!["read"]!![2]
        holder.itemView.performClick()
        waitFor("the title page on its comments at the reply", activity) {
            (topOfTab(activity) as? app.comments2.BookmarkFragment)?.let { it.binding!!.pager.currentItem == 2 && it.viewModel.comment?.user?.username == "translator" } == true
        }
        waitFor("the notification marked read on the server", activity) {
            runBlocking { notifications.getNotificationCounts(site) }!!["unread"]!![2] == 0
        }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the row gone from the unread list", activity) { !shown(activity, "translator ответил на ваш комментарий") }
        waitFor("the badge gone with the last unread", activity) { (activity.binding as DrawerHomeBinding).bottomNav.getBadge(R.id.tab_notifications) == null }
        // The read filter lists it among the read ones
        screen.binding.filterButton.performClick()
        idle()
        find(shadowOf(app).latestPopupWindow.contentView, "Прочитанные")!!.performClick()
        waitFor("the opened reply in the read list", activity) { row.binding.recyclerView.adapter!!.itemCount == readBefore + 1 }
        settle(activity, "translator ответил на ваш комментарий")
        // The read row's delete button deletes it on the server
        val allBefore = runBlocking { notifications.getNotificationCounts(site) }!!["all"]!![0]
        clickText((row.binding.recyclerView.findViewHolderForAdapterPosition(0) as AdapterDelegateViewBindingViewHolder<*, *>).itemView, "Удалить")
        waitFor("the reply deleted on the server", activity) { runBlocking { notifications.getNotificationCounts(site) }!!["all"]!![0] == allBefore - 1 }
        // The tab's menu: settings, read all, delete all; delete all (of every read state) asks first
        screen.binding.menuButton.performClick()
        idle()
        val menu = shadowOf(app).latestPopupWindow.contentView
        check(listOf("Настройки", "Прочитать все", "Удалить все").all { it in texts(menu) }) { texts(menu).toString() }
        clickText(menu, "Удалить все")
        idle()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        check(confirm.findViewById<TextView>(android.R.id.message)!!.text.toString() == "Удалить все уведомления?") {
            confirm.findViewById<TextView>(android.R.id.message)!!.text.toString()
        }
        confirm.dismiss()
        // The menu's settings: the screen's title and each switch's name
        screen.binding.menuButton.performClick()
        idle()
        clickText(shadowOf(app).latestPopupWindow.contentView, "Настройки")
        waitFor("the notification settings", activity) { fragments(activity).any { it is app.notifications.SettingsFragment && it.view != null } }
        val settings = fragments(activity).first { it is app.notifications.SettingsFragment }.requireView()
        check("Настройки уведомлений" in texts(settings)) { texts(settings).toString() }
        val names = views(settings).filterIsInstance<LibSwitch>().map { texts(it.parent as View).first() }
        check(names == listOf("Push-уведомления", "Новые главы", "Ответы на комментарии", "Оценки", "Упоминания", "Уведомления от друзей", "Сводка уведомлений")) { names.toString() }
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
