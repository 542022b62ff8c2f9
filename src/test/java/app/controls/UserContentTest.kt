package app.controls

import android.app.Activity
import android.os.Looper
import api.SourceResolver
import app.pages.ui.MenuEntry
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import ui.adapter.items.UserCommentItem
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.StandInTest
import java.time.Duration

// J29: a user's content (drawer "comments" when signed in): the user's own comments
class UserContentTest : StandInTest() {

    @Test
    fun ownComments() {
        val comments = api.ApiClient(network.ApiClient(component.httpClientProvider.get(), app.authManager)).commentRepository
        signIn()
        runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Мой первый отзыв"), null, null) }
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("comments", "comments"))
        settle(activity, "Мой контент")
        val screen = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .first { it is UserContentFragment } as UserContentFragment
        // The list holds the user's comment as the stand-in stored it (its row's text binder is open in P10's ItemBinder kind 0)
        waitFor("the user's comment in the list", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            screen.adapter!!.items.orEmpty().any { it is UserCommentItem && "Мой первый отзыв" in it.comment.content.toString() && it.isOwn }
        }
    }

    /** Waits until [text] shows, letting the main looper's clock run (lists lay out on animation frames). */
    private fun settle(activity: Activity, text: String) = waitFor(text, activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        shown(activity, text)
    }
}
