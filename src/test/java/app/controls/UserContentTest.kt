package app.controls

import android.os.Looper
import api.SourceResolver
import app.pages.ui.MenuEntry
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import ui.adapter.items.UserCommentItem
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.StandInTest
import java.time.Duration

// J29: a user's content (drawer "comments" when signed in): the user's own comments, and another user's from their profile
class UserContentTest : StandInTest() {

    @Test
    fun ownComments() {
        val comments = apiClient.commentRepository
        signIn()
        runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Мой первый отзыв"), null, null) }
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("comments", "comments"))
        settle(activity, "Мой контент")
        val screen = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .first { it is UserContentFragment } as UserContentFragment
        // The toolbar's settings button opens the controls sheet: its first, unfiltered entry reads "Все", above the post kinds
        find(screen.view!!, "Настройки")!!.performClick()
        var sheet: androidx.fragment.app.DialogFragment? = null
        waitFor("the controls sheet", activity) {
            sheet = screen.childFragmentManager.findFragmentByTag("ControlsBottomSheet") as androidx.fragment.app.DialogFragment?
            sheet?.view != null
        }
        val entries = texts(sheet!!.requireView())
        assertTrue(entries.toString(), entries.indexOf("Все") in 0 until entries.indexOf("Тайтлы"))
        sheet!!.dismiss()
        // The list holds the user's comment as the stand-in stored it, and its row shows the author and the text
        waitFor("the user's comment in the list", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            screen.adapter!!.items.orEmpty().any { it is UserCommentItem && "Мой первый отзыв" in it.comment.content.toString() && it.isOwn }
        }
        // It offers its delete, not the report of others' comments
        waitFor("the comment's author, text and delete in its row", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            commentRows(screen).any { row -> texts(row).let { shown -> "reader" in shown && shown.any { it.trim() == "Мой первый отзыв" } && "Удалить" in shown && "Пожаловаться" !in shown } }
        }
        // One page of comments: no page bar with its previous/next buttons
        check(texts(screen.requireView()).none { it == "Далее" || it == "Назад" }) { texts(screen.requireView()).toString() }
        // The row's last button (ItemClickListener's relation branch) opens the page of the title the comment is on
        val list = views(screen.view!!).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<*, *> }
            .first { it.item is UserCommentItem }
        (row.binding as app.ui.binding.PostItemBinding).menuButton.performClick()
        waitFor("the commented title's page", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).any { it is app.comments2.BookmarkFragment && it.view != null } && shown(activity, "Каменный сад")
        }
    }

    @Test
    fun filterByPostType() {
        val comments = apiClient.commentRepository
        signIn()
        runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("О тайтле"), null, null) }
        runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 11, "chapter", richText("О первой главе"), null, null) }
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("comments", "comments"))
        settle(activity, "О тайтле")
        // The toolbar's filter button opens the controls sheet; "Главы" leaves the comments on chapters only
        val screen = fragments(activity).first { it is UserContentFragment } as UserContentFragment
        views(screen.view!!).first { it is android.widget.Button && it.text == screen.getString(2131952012) }.performClick()
        idle()
        val sheet = fragments(activity).first { it is app.pages.ui.SectionsFragment } as androidx.fragment.app.DialogFragment
        find(sheet.dialog!!.window!!.decorView, "Главы")!!.performClick()
        waitFor("the chapter's comment alone", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shown(activity, "О первой главе") && !shown(activity, "О тайтле")
        }
        // Narrowed to a post kind, the header's title button offers to pick one
        assertTrue(texts(screen.requireView()).toString(), "Выбрать" in texts(screen.requireView()))
    }

    @Test
    fun deleteOwnComment() {
        val comments = apiClient.commentRepository
        signIn()
        runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Удалю позже"), null, null) }
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("comments", "comments"))
        settle(activity, "Удалю позже")
        val screen = fragments(activity).first { it is UserContentFragment } as UserContentFragment
        val list = views(screen.view!!).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<*, *> }
            .first { it.item is UserCommentItem }
        // The own comment's delete button (ItemClickListener 3) asks first; "Удалить" deletes it on the server and in the list
        clickText(row.itemView, "Удалить")
        idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the comment gone from the stand-in and the list", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            runBlocking { comments.getComments(1, 1, "manga", "sort_by=id&sort_type=desc") }?.first.orEmpty().none { "Удалю позже" in it.comment.content } &&
                !shown(activity, "Удалю позже")
        }
    }

    @Test
    fun othersCommentOffersReportNotDelete() {
        signIn("translator")
        runBlocking { apiClient.commentRepository.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Чужой отзыв"), null, null) }
        signIn()
        val activity = startMain()
        // translator's content, opened from their profile's avatar
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        waitFor("the users directory", activity) { shown(activity, "translator") }
        fragment.click(activity, "translator")
        waitFor("translator's profile", activity) { shown(activity, "Переводчик") }
        ((topOfTab(activity) as fragment.UserProfileFragment).binding as app.ui.binding.FragmentUserProfileBinding).avatarClickArea.performClick()
        waitFor("translator's comment with its report and no delete", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val screen = topOfTab(activity) as? UserContentFragment
            screen != null && commentRows(screen).any { row -> texts(row).let { "Пожаловаться" in it && "Удалить" !in it && it.any { t -> t.trim() == "Чужой отзыв" } } }
        }
    }

    /** The rows of the comments shown on [screen]. */
    private fun commentRows(screen: UserContentFragment): List<android.view.View> {
        val list = views(screen.requireView()).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<*, *> }
            .filter { it.item is UserCommentItem }.map { it.itemView }
    }
}
