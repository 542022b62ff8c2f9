package app.comments.ui

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import api.SourceResolver
import app.comments2.BookmarkFragment
import app.ui.binding.DrawerHomeBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zenvavo.R
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.comments.PinType
import ui.comments.CommentEntry
import java.time.Duration

// J14: comments on a title: a pinned comment heads the title page's comments tab
// (a tall screen, as CommentsTest: the title page's header leaves its pager no height at the default size)
@Config(qualifiers = "h3000dp")
class PinnedCommentTest : StandInTest() {

    @Test
    fun pinnedCommentHeadsTheList() {
        val comments = api.ApiClient(network.ApiClient(component.httpClientProvider.get(), app.authManager)).commentRepository
        val site = SourceResolver.defaultSource.siteId
        signIn("translator")
        runBlocking {
            val pinned = comments.createComment(site, 1, "manga", richText("Правила обсуждения"), null, null)
            comments.setSticky(site, pinned.id, true)
            // A newer comment, which the newest-first list would put above the pinned one
            comments.createComment(site, 1, "manga", richText("Новая глава вышла"), null, null)
        }
        signIn()
        val activity = startMain()
        // The title page from the catalog (no comment in its arguments), its comments tab
        activity.binding.let { it as DrawerHomeBinding }.bottomNav.selectedItemId = R.id.tab_catalog
        waitFor("the catalog's titles", activity) { shown(activity, "Каменный сад") }
        clickText(activity, "Каменный сад")
        waitFor("the title page", activity) { fragments(activity).any { it is BookmarkFragment && it.view != null } }
        (fragments(activity).first { it is BookmarkFragment } as BookmarkFragment).binding!!.pager.currentItem = 2
        val tab = fragments(activity).first { it is app.comments2.CommentsFragment }
        // The first comment row laid out under the list's header is the pinned comment, marked pinned
        waitFor("the pinned comment's row at the top", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val list = views(tab.view!!).filterIsInstance<RecyclerView>().first { it.adapter is app.ui.click.ReaderDelegationAdapter }
            val first = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as AdapterDelegateViewBindingViewHolder<*, *> }
                .firstNotNullOfOrNull { it.item as? CommentEntry }
            first != null && first.mode == PinType.STICKY && "Правила обсуждения" in first.comment.content
        }
    }
}
