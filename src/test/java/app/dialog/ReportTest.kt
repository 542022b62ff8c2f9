package app.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.SourceResolver
import bindings.CommentItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import ru.zenvavo.StandInTest
import app.comments.ui.CommentsTest.Companion.openComments
import java.time.Duration

// J15: report content: a comment's menu opens the report dialog, which sends a report (with the comment its type needs)
@Config(qualifiers = "h3000dp")
class ReportTest : StandInTest() {

    @Test
    fun reportComment() {
        val comments = apiClient.commentRepository
        signIn("translator")
        runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Спам"), null, null) }
        signIn()
        val activity = startMain()
        val tab = openComments(activity, "Каменный сад")
        waitFor("the comment row", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            row(tab) != null
        }
        // The comment's menu: "Пожаловаться" opens the report dialog
        row(tab)!!.menuButton.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(3))
        idle()
        val dialog = fragments(activity).first { it is CommentDialogFragment } as CommentDialogFragment
        waitFor("the report types", activity) { dialog.selectedItem != null }
        // The signed-in user sees the chosen report type and a send button, not the sign-in line
        waitFor("the report type's name", activity) { "Другое" in texts(dialog.requireView()) }
        assertEquals(false, "Войдите, чтобы отправить жалобу" in texts(dialog.requireView()))
        assertEquals("Отправить", dialog.binding!!.readyButton.text.toString())
        // A picked type's line says whether it needs a comment
        find(dialog.requireView(), "Спам")!!.performClick()
        assertEquals("Комментарий необязателен", dialog.binding!!.labelView.text.toString())
        find(dialog.requireView(), "Другое")!!.performClick()
        assertEquals("Комментарий обязателен", dialog.binding!!.labelView.text.toString())
        // This one needs it: sent without one, the field says so and nothing is sent
        dialog.binding!!.readyButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("Комментарий обязателен", dialog.binding!!.input.error?.toString())
        assertEquals(true, dialog.isAdded && !shown(activity, "Жалоба отправлена."))
        dialog.binding!!.input.setText("Реклама в комментарии")
        dialog.binding!!.readyButton.performClick()
        waitFor("the report sent", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            !dialog.isAdded && shown(activity, "Жалоба отправлена.")
        }
    }

    private fun row(tab: Fragment): CommentItemBinding? {
        val list = views(tab.view!!).filterIsInstance<RecyclerView>().first()
        return (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as AdapterDelegateViewBindingViewHolder<*, *>).binding }
            .filterIsInstance<CommentItemBinding>().firstOrNull()
    }
}
