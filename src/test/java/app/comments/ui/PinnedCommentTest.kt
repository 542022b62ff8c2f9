package app.comments.ui

import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import app.spoiler.SpoilerToggleSpan
import org.json.JSONArray
import org.json.JSONObject
import androidx.recyclerview.widget.RecyclerView
import api.SourceResolver
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zenvavo.StandInTest
import app.comments.ui.CommentsTest.Companion.openComments
import ru.zenvavo.ui.comments.PinType
import ui.comments.CommentEntry
import java.time.Duration

// J14: comments on a title: a pinned comment heads the title page's comments tab; a comment's spoiler opens in its row
// (a tall screen, as CommentsTest: the title page's header leaves its pager no height at the default size)
@Config(qualifiers = "h3000dp")
class PinnedCommentTest : StandInTest() {

    @Test
    fun pinnedCommentHeadsTheList() {
        val comments = apiClient.commentRepository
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
        val tab = openComments(activity, "Каменный сад")
        // The first comment row laid out under the list's header is the pinned comment, marked pinned
        waitFor("the pinned comment's row at the top", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val list = views(tab.view!!).filterIsInstance<RecyclerView>().first { it.adapter is app.ui.click.ReaderDelegationAdapter }
            val first = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as AdapterDelegateViewBindingViewHolder<*, *> }
                .firstNotNullOfOrNull { it.item as? CommentEntry }
            first != null && first.mode == PinType.STICKY && "Правила обсуждения" in first.comment.content
        }
    }

    @Test
    fun spoilerOpensInTheRow() {
        val comments = apiClient.commentRepository
        signIn("translator")
        // The editor's spoiler: ten lines (hard breaks) behind the label "спойлер"
        val hidden = JSONArray()
        (1..10).forEach { if (it > 1) hidden.put(JSONObject().put("type", "hardBreak")); hidden.put(JSONObject().put("type", "text").put("text", "Строка $it")) }
        val paragraph = JSONObject().put("type", "paragraph").put("content", JSONArray().put(JSONObject().put("type", "text").put("text", "Финал:"))
            .put(JSONObject().put("type", "spoilerInline").put("content", hidden).put("attrs", JSONObject().put("visibleText", "спойлер"))))
        runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 2, "manga", JSONObject().put("type", "doc").put("content", JSONArray().put(paragraph)), null, null) }
        signIn()
        val activity = startMain()
        val tab = openComments(activity, "Река огней")
        var row: bindings.CommentItemBinding? = null
        waitFor("the comment's row with its spoiler folded", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val list = views(tab.view!!).filterIsInstance<RecyclerView>().first { it.adapter is app.ui.click.ReaderDelegationAdapter }
            row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as AdapterDelegateViewBindingViewHolder<*, *> }
                .firstOrNull { it.item is CommentEntry }?.binding as bindings.CommentItemBinding?
            row?.text?.text?.toString()?.let { "спойлер" in it && "Строка" !in it } == true && row!!.text.layout != null
        }
        val text = row!!.text
        check(text.lineCount <= 6 && row!!.buttonExpand.visibility == View.GONE) { "folded: ${text.lineCount} lines" }
        // A tap on the label (the row's link movement) opens the spoiler: the text grows past six lines,
        // so the read-more button and the fade show
        val label = (text.text as Spanned).let { it.getSpanStart(it.getSpans(0, it.length, SpoilerToggleSpan::class.java).single()) }
        val line = text.layout.getLineForOffset(label)
        val x = text.totalPaddingLeft + text.layout.getPrimaryHorizontal(label) + 1f
        val y = text.totalPaddingTop + (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { text.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0)) }
        check("Строка 10" in text.text.toString()) { "after the tap: ${text.text}" }
        check(text.lineCount > 6 && row!!.buttonExpand.visibility == View.VISIBLE && row!!.frameGradient.visibility == View.VISIBLE) {
            "opened: ${text.lineCount} lines, read-more ${row!!.buttonExpand.visibility}, fade ${row!!.frameGradient.visibility}"
        }
    }
}
