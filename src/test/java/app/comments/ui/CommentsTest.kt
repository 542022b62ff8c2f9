/*
 * Robolectric tests that drive the main activity to a title's comments tab and check that writing,
 * editing, replying, voting, deleting, ignoring, folding and re-sorting reach both the comment
 * repository and the rendered rows. Each test seeds comments through the repository under one
 * signed-in user, signs in again as the viewer, starts the activity and opens the tab through
 * openComments. It then clicks real views and polls with waitFor while advancing the main looper.
 * The row, shownInRow and thread helpers read back the laid-out ViewHolders and the repository, so
 * a step passes only once the model and the screen agree.
 */
package app.comments.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.comments2.BookmarkFragment
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.searchMediaButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import api.SourceResolver
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.R
import ru.zenvavo.StandInTest
import java.time.Duration

// J14: comments on a title: the title page's comments tab lists, writes, edits, votes and re-sorts; an author's name opens the profile
// (a tall screen: the title page's stand-in header leaves its pager no height at the default size)
@Config(qualifiers = "h3000dp")
class CommentsTest : StandInTest() {

    /**
     * One long scenario in a single activity: each step builds on the one before, so the edit
     * targets the comment written earlier and the vote targets the seeded one.
     */
    @Test
    fun titleComments() {
        // The same repository seeds the comments and is read back through thread to confirm that
        // each action reached it.
        val comments = apiClient.commentRepository
        // Seeding as "translator" gives the viewer another user's comment to vote on and whose
        // profile to open.
        signIn("translator")
        runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Отличный тайтл"), null, null) }
        // With no name, signIn gives the user that every later check calls "reader".
        signIn()
        val activity = startMain()
        val tab = openComments(activity, "Каменный сад")
        settle(activity, "Сначала новые")
        // The seeded comment's row shows its author and text
        waitFor("the seeded comment's author and text in its row", activity) {
            // Each poll advances the main looper by 50 ms so posted work such as answers and list
            // updates can run; without it, waitFor would keep seeing the same frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // openComments returns a plain Fragment, so the cast is needed to reach its rows.
            shownInRow(tab as app.comments2.CommentsFragment, "translator", "Отличный тайтл")
        }
        // The header's write field opens the comment form
        val list = views(tab.view!!).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first { it.adapter is app.ui.click.ReaderDelegationAdapter }
        // Only attached children are scanned, so the header must be laid out; the tall-screen
        // qualifier keeps it on screen.
        val header = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .first { (it as com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<*, *>).binding is app.ui.binding.DialogButtonsBinding }
        // Its buttons: the comment rules and the comment settings
        assertTrue(texts(header.itemView).containsAll(listOf("Правила", "Настройки")))
        ((header as com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<*, *>).binding as app.ui.binding.DialogButtonsBinding).searchMediaButton.performClick()
        // Lets the click's fragment transaction run so the form exists before it is looked up.
        idle()
        // The form is found by type among the activity's fragments; first throws if it did not
        // open.
        val form = fragments(activity).first { it is CommentEditFragment } as CommentEditFragment
        form.binding!!.editText.setText("Жду продолжения")
        form.binding!!.button.performClick()
        // The repository side is awaited before the UI side, so a timeout shows which half never
        // happened.
        waitFor("the new comment on the stand-in", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            thread(comments).any { it.user.username == "reader" && "Жду продолжения" in it.content }
        }
        // The form closes and the list takes the new comment
        val titleTab = tab as app.comments2.CommentsFragment
        // The view model's state is checked before the rows because rows are bound only after the
        // list lays out the new entry.
        waitFor("the form closed and the comment in the list", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).none { it is CommentEditFragment } &&
                titleTab.viewModel.commentsState.value.any { it is ui.comments.CommentEntry && "Жду продолжения" in it.comment.content }
        }
        // shownInRow needs the exact trimmed text, so this also proves the row shows the new
        // comment and not a stale one.
        waitFor("the new comment's author and text in its row", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shownInRow(titleTab, "reader", "Жду продолжения")
        }
        // Edit: the own comment's menu, "Редактировать", the form comes filled in
        row(titleTab) { it.user.username == "reader" }.menuButton.performClick()
        // The shadow keeps the last popup shown, which is the menu that the click above opened.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The listener is called directly with item id 1, which skips the need to lay out the
        // popup window.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(1))
        idle()
        val editForm = fragments(activity).first { it is CommentEditFragment } as CommentEditFragment
        // The failure message is the form's actual text, so a blank or wrong prefill shows up in
        // the report.
        check("Жду продолжения" in editForm.binding!!.editText.text.toString()) { editForm.binding!!.editText.text.toString() }
        editForm.binding!!.editText.setText("Жду продолжения, спасибо")
        editForm.binding!!.button.performClick()
        // Matching on "спасибо" only succeeds after the edit, because the earlier text lacks that
        // word.
        waitFor("the edited comment on the stand-in", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            thread(comments).any { it.user.username == "reader" && "спасибо" in it.content }
        }
        waitFor("the form closed and the edited text in the row", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // "Жду продолжения" alone would no longer match here, since shownInRow compares the
            // whole trimmed text.
            fragments(activity).none { it is CommentEditFragment } && shownInRow(titleTab, "reader", "Жду продолжения, спасибо")
        }
        // Vote: an upvote on the other user's comment
        row(titleTab) { it.user.username == "translator" }.upvoteButton.performClick()
        // A null voteData makes the comparison false, so polling goes on until the count arrives.
        waitFor("the upvote on the stand-in", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            thread(comments).first { it.user.username == "translator" }.voteData?.up == 1
        }
        // The row keeps the new count once the answer is in (the button's loading ends)
        waitFor("the vote's answer", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The button is disabled while its vote is loading, so being enabled again marks the
            // end of the request.
            row(titleTab) { it.user.username == "translator" }.upvoteButton.isEnabled
        }
        // An extra 300 ms lets any posted rebind run before the count is read, so the assertion
        // sees the settled text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // One upvote on a comment with none gives the label "1".
        assertEquals("1", row(titleTab) { it.user.username == "translator" }.upvoteButton.text.toString())
        // ... and after a rebind
        titleTab.viewModel.reload()
        // reload rebuilds the list, so rows may be missing or still hold the old item for a while.
        waitFor("the upvote's count in the row", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // row throws when no laid-out row matches; runCatching turns that into false so the
            // poll retries.
            runCatching { row(titleTab) { it.user.username == "translator" && it.voteData?.up == 1 }.upvoteButton.text.toString() == "1" }.getOrDefault(false)
        }
        // A tap on the author's name opens the author's profile
        val author = thread(comments).first { it.user.username == "translator" }.user
        // The clicked view is the name in the row, not the whole row.
        row(titleTab) { it.user.username == "translator" }.author.performClick()
        waitFor("the author's profile", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Being resumed means the profile is on top and not just added; the tag ties it to
            // this author's id.
            fragments(activity).any { it is fragment.UserProfileFragment && it.isResumed && it.tag == "profile_${author.id}" }
        }
    }

    /**
     * Checks that an empty comment is refused by the server and that nothing is stored.
     */
    @Test
    fun emptyCommentIsRefused() {
        // The viewer writes here, so any stored comment would carry "reader".
        signIn()
        val activity = startMain()
        val tab = openComments(activity, "Каменный сад")
        settle(activity, "Сначала новые")
        val list = views(tab.view!!).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first { it.adapter is app.ui.click.ReaderDelegationAdapter }
        val header = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<*, *> }
            .first { it.binding is app.ui.binding.DialogButtonsBinding }
        (header.binding as app.ui.binding.DialogButtonsBinding).searchMediaButton.performClick()
        // Lets the form's transaction run before it is looked up.
        idle()
        // Sent with nothing typed, the server refuses it and the form shows the server's message
        (fragments(activity).first { it is CommentEditFragment } as CommentEditFragment).binding!!.button.performClick()
        // The text shown on screen is the server's message.
        waitFor("the server's refusal", activity) { shown(activity, "Комментарий не может быть пустым") }
        // The refused send must not leave a comment by "reader" in the repository.
        check(thread(apiClient.commentRepository).none { it.user.username == "reader" })
    }

    /**
     * Two comments by different authors are seeded so the viewer's menu shows both the own-comment
     * and the other-author actions.
     */
    @Test
    fun commentMenuDeletesOwnAndIgnoresAnothersAuthor() {
        val comments = apiClient.commentRepository
        val site = SourceResolver.defaultSource.siteId
        // "editor" writes the comment that is later ignored.
        signIn("editor")
        runBlocking { comments.createComment(site, 1, "manga", richText("Реклама"), null, null) }
        // The viewer's own comment is seeded directly, without the form.
        signIn()
        runBlocking { comments.createComment(site, 1, "manga", richText("Удалю позже"), null, null) }
        val activity = startMain()
        val tab = openComments(activity, "Каменный сад") as app.comments2.CommentsFragment
        // Both rows must be laid out before either menu can be opened.
        waitFor("both comments' rows", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shownInRow(tab, "reader", "Удалю позже") && shownInRow(tab, "editor", "Реклама")
        }
        /** Picks menu entry [id], which must read [title], from the menu of the comment holding [text]. */
        fun pick(text: String, id: Int, title: String) {
            // The row is matched on content, so the two seeded texts must differ.
            row(tab) { text in it.content }.menuButton.performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            // The title is checked before the click, so a menu with changed ids fails here and
            // does not run the wrong action.
            assertEquals(title, menu.menu.findItem(id).title?.toString())
            // As in titleComments, the listener is called directly with the chosen item.
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(id))
        }
        // The own comment's "Удалить" deletes it on the server and drops it from the list
        pick("Удалю позже", 2, "Удалить")
        // Both the repository and the rows must lose the comment.
        waitFor("the comment gone from the stand-in and the list", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The negated shownInRow means the row is gone or no longer shows that exact text.
            thread(comments).none { "Удалю позже" in it.content } && !shownInRow(tab, "reader", "Удалю позже")
        }
        // Another user's "Игнорировать" puts the author on the ignore list and drops their comments
        pick("Реклама", 4, "Игнорировать")
        // The comment is not deleted; it stops showing because its author is ignored.
        waitFor("the author ignored and their comment gone from the list", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // thread reads as the signed-in viewer, so the ignored author's comment no longer
            // comes back.
            thread(comments).none { "Реклама" in it.content } && !shownInRow(tab, "editor", "Реклама")
        }
    }

    /**
     * Scans the attached children of the tab's first RecyclerView and returns the binding of the
     * first comment row whose comment passes which; entries that are not CommentEntry, such as the
     * header, are skipped.
     */
    private fun row(tab: app.comments2.CommentsFragment, which: (ru.zenvavo.ui.comments.data.model.Comment) -> Boolean): bindings.CommentItemBinding {
        // Unlike the header search, this takes the first list without checking its adapter.
        val list = views(tab.view!!).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        // first throws when no row matches, so pollers wrap row in runCatching.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<*, *> }
            .first { (it.item as? ui.comments.CommentEntry)?.comment?.let(which) == true }.binding as bindings.CommentItemBinding
    }

    /** Whether a laid-out row of [username]'s comment shows the name and [text] as its rendered text (what the row's views show, not its item). */
    private fun shownInRow(tab: app.comments2.CommentsFragment, username: String, text: String): Boolean {
        // Reads the same attached children as row, so rows scrolled off or not yet laid out count
        // as absent.
        val list = views(tab.view!!).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        // The item picks the user's rows and the rendered texts decide the match: "Жду
        // продолжения, спасибо" does not match a check for "Жду продолжения".
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<*, *> }
            .filter { (it.item as? ui.comments.CommentEntry)?.comment?.user?.username == username }
            .any { holder -> texts(holder.itemView).let { shown -> username in shown && shown.any { it.trim() == text } } }
    }

    /**
     * Checks that an answer written from a row's reply action is stored under that comment and
     * shown indented below it.
     */
    @Test
    fun replyToComment() {
        val comments = apiClient.commentRepository
        signIn("translator")
        // The created comment is kept because its id is needed to fetch its replies.
        val first = runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Кто ждёт перевода?"), null, null) }
        signIn()
        val activity = startMain()
        val tab = openComments(activity, "Каменный сад") as app.comments2.CommentsFragment
        waitFor("the comment's row", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shownInRow(tab, "translator", "Кто ждёт перевода?")
        }
        // The row's footer holds its eight buttons (SwitchingCallback 22), each laid out in the row with its word or icon
        val comment = row(tab) { it.user.username == "translator" }
        // The list order is the order the text assertion below expects.
        val buttons = with(comment) { listOf(replyButton, repliesButton, reactionButton, upvoteButton, downvoteButton, expandButton, collapseButton, editButton) }
        // Each button must be visible, have width and end inside its parent, meaning none is
        // clipped off the row.
        waitFor("the row's buttons laid out", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            buttons.all { it.isShown && it.width > 0 && it.right <= (it.parent as View).width }
        }
        // Each expected text pairs by position with the button list above.
        assertEquals(listOf("Профиль", "Автор", "Голоса", "0", "0", "Ответить", "Пожаловаться", "Скрыть ответы"), buttons.map { it.text.toString() })
        // The vote buttons show icons beside their counts.
        assertTrue(comment.upvoteButton.icon != null && comment.downvoteButton.icon != null)
        // Its "Ответить" (expandButton: ToggleClickListener 5) opens the form for an answer to it
        clickText(comment.footer, "Ответить")
        // Lets the form open before its texts are read.
        idle()
        val form = fragments(activity).first { it is CommentEditFragment } as CommentEditFragment
        // The message is the form's text dump, shown when the reply heading is missing.
        assertTrue(texts(form.requireView()).toString(), "Ответ на комментарий" in texts(form.requireView()))
        form.binding!!.editText.setText("Я жду")
        form.binding!!.button.performClick()
        waitFor("the answer on the stand-in", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A null result becomes an empty list, so polling goes on until the reply exists.
            runBlocking { comments.fetchReplies(1, first.id, "manga", null) }?.replies.orEmpty().any { it.comment.user.username == "reader" && "Я жду" in it.comment.content }
        }
        // The answer shows under the comment, its card indented one level
        waitFor("the answer's row", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The answer is matched by its author and exact text, like the other rows.
            shownInRow(tab, "reader", "Я жду")
        }
        // The lambda reads the row again on each call, so it uses the current layout params and
        // not a recycled holder's.
        val indent = { username: String -> (row(tab) { it.user.username == username }.card.layoutParams as android.view.ViewGroup.MarginLayoutParams).marginStart }
        // The answer's card must start further in than the comment's card.
        check(indent("reader") > indent("translator")) { "answer indent ${indent("reader")}, comment indent ${indent("translator")}" }
    }

    /**
     * Checks that a long comment is capped at six lines with a read-more button and a fade, and
     * that the button toggles between capped and full.
     */
    @Test
    fun longCommentFolds() {
        val comments = apiClient.commentRepository
        signIn("translator")
        // Builds a document of ten paragraphs, each holding one text node, "Строка 1" to "Строка
        // 10".
        val paragraphs = JSONArray()
        (1..10).forEach { paragraphs.put(JSONObject().put("type", "paragraph").put("content", JSONArray().put(JSONObject().put("type", "text").put("text", "Строка $it")))) }
        // The raw document is sent because richText makes only a single text.
        runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", JSONObject().put("type", "doc").put("content", paragraphs), null, null) }
        signIn()
        val activity = startMain()
        // The cast gives access to the row helpers.
        val tab = openComments(activity, "Каменный сад") as app.comments2.CommentsFragment
        // Ten paragraphs fold to six lines, with the read-more button and the fade shown
        waitFor("the folded comment's read-more button", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The row may not exist yet, so the lookup returns null instead of throwing.
            val row = runCatching { row(tab) { it.user.username == "translator" } }.getOrNull()
            // The text must have more than six lines while maxLines caps it at 6, and the button
            // and fade must both be visible.
            row != null && row.text.lineCount > 6 && row.text.maxLines == 6 && row.buttonExpand.visibility == View.VISIBLE && row.frameGradient.visibility == View.VISIBLE
        }
        // "Развернуть" unfolds the whole comment and drops the fade; "Свернуть" folds it again
        val row = row(tab) { it.user.username == "translator" }
        // In the folded state the button offers to unfold.
        assertEquals("Развернуть", row.buttonExpand.text.toString())
        row.buttonExpand.performClick()
        // Int.MAX_VALUE means there is no line cap.
        assertEquals(Int.MAX_VALUE, row.text.maxLines)
        assertEquals("Свернуть", row.buttonExpand.text.toString())
        assertEquals(View.GONE, row.frameGradient.visibility)
        row.buttonExpand.performClick()
        // Folding again restores the cap of 6 and the fade.
        assertEquals(6, row.text.maxLines)
        assertEquals(View.VISIBLE, row.frameGradient.visibility)
    }

    /**
     * Checks that picking the oldest-first order from the header's sort menu re-sorts the list and
     * updates the label.
     */
    @Test
    fun sortPickerReordersTheComments() {
        val comments = apiClient.commentRepository
        // The test stays signed in as "translator"; both comments share one author, so only their
        // order differs.
        signIn("translator")
        runBlocking {
            // The comments are created in this order, so the second is the newer one.
            comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Раньше всех"), null, null)
            comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Позже всех"), null, null)
        }
        // No second signIn: the list is read as the author.
        val activity = startMain()
        val tab = openComments(activity, "Каменный сад")
        // Newest first: the later comment above the earlier one
        val order = { texts(tab.view!!).map { it.trim() }.let { it.indexOf("Позже всех") to it.indexOf("Раньше всех") } }
        waitFor("both comments, newest first", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // later must be present and must come before earlier.
            order().let { (later, earlier) -> later >= 0 && earlier > later }
        }
        // The header's sort label opens the sort menu; "Сначала старые" re-sorts the list and names the order
        clickText(tab.view!!, "Сначала новые")
        // Lets the sort menu open before it is searched for.
        idle()
        // The menu sits in its own popup window, outside the activity's view tree, so every
        // window's root is searched.
        val oldest = windowViews().firstNotNullOfOrNull { find(it, "Сначала старые") } ?: error("no sort menu shown")
        oldest.performClick()
        // The reversed order and the new label are both required.
        waitFor("the earlier comment first", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            order().let { (later, earlier) -> earlier >= 0 && later > earlier } && shown(activity, "Сначала старые")
        }
    }

    /** The root views of every window shown, popups too. */
    private fun windowViews(): List<View> {
        // WindowManagerGlobal is a hidden framework singleton, reached by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // Its private mViews list holds the root view of each window added.
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        // Non-View entries are dropped instead of failing the cast.
        return views.filterIsInstance<View>()
    }

    /**
     * Checks that a title with no comments shows the header and the empty notice, and that the
     * header's settings show the nesting level.
     */
    @Test
    fun titleWithoutComments() {
        // No signIn: the test runs in the state StandInTest starts with.
        val activity = startMain()
        // No comments are seeded, so this title's list stays empty.
        val tab = openComments(activity, "Река огней")
        // The list's header (its sort label) and the empty list's notice
        settle(activity, "Здесь пока нет комментариев")
        // On failure, the message dumps every text in the window.
        check(shown(activity, "Сначала новые")) { texts(activity.window.decorView).toString() }
        // The header's settings: the comments' nesting level (stored 5, shown from 1)
        clickText(tab.requireView(), "Настройки")
        // Lets the settings dialog open.
        idle()
        // The dialog is the latest one shown, and its text is read from its own window.
        assertTrue("Уровень: 6" in texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView))
    }

    /**
     * Checks that after a downvote the button shows its own icon again and not the loading ring.
     */
    @Test
    fun voteButtonShowsItsIconAgainAfterTheVote() {
        val comments = apiClient.commentRepository
        signIn("translator")
        runBlocking { comments.createComment(SourceResolver.defaultSource.siteId, 1, "manga", richText("Спорное мнение"), null, null) }
        signIn()
        val activity = startMain()
        // The cast gives access to the row helpers.
        val tab = openComments(activity, "Каменный сад") as app.comments2.CommentsFragment
        waitFor("the comment's row", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shownInRow(tab, "translator", "Спорное мнение")
        }
        // While the downvote is sent the button shows the loading ring; once the answer is in, its own icon again
        row(tab) { it.user.username == "translator" }.downvoteButton.performClick()
        // The count must reach the repository and the button must be enabled again, meaning the
        // loading state has ended.
        waitFor("the downvote on the stand-in and the button enabled again", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            thread(comments).first { it.user.username == "translator" }.voteData?.down == 1 && row(tab) { it.user.username == "translator" }.downvoteButton.isEnabled
        }
        // The row is looked up again so the icon comes from the current binding.
        val icon = row(tab) { it.user.username == "translator" }.downvoteButton.icon
        // The loading ring is a CircularProgressDrawable, so any other non-null icon counts as the
        // button's own.
        assertTrue(icon.toString(), icon != null && icon !is androidx.swiperefreshlayout.widget.CircularProgressDrawable)
    }


    /**
     * Reads title comments newest-first by id; a null result becomes an empty list, and only each
     * entry's comment is kept.
     */
    private fun thread(comments: app.auth.CommentRepository) =
        runBlocking { comments.getComments(1, 1, "manga", "sort_by=id&sort_type=desc") }?.first.orEmpty().map { it.comment }


    /**
     * openComments is an extension on StandInTest so other test classes, such as
     * PinnedCommentTest, can import and reuse it.
     */
    companion object {
        /** Opens [title]'s page from the catalog tab and its comments tab. */
        fun StandInTest.openComments(activity: FragmentActivity, title: String): Fragment {
            (activity as ru.zenvavo.ui.main.MainActivity).binding.let { it as DrawerHomeBinding }.bottomNav.selectedItemId = R.id.tab_catalog
            // Waits until the catalog shows the title before clicking it.
            waitFor("the catalog's titles", activity) { shown(activity, title) }
            // Clicking the title's text opens its page.
            clickText(activity, title)
            // The page must have a view before its pager can be reached.
            waitFor("the title page", activity) { fragments(activity).any { it is BookmarkFragment && it.view != null } }
            (fragments(activity).first { it is BookmarkFragment } as BookmarkFragment).binding!!.pager.currentItem = 2
            // The pager is set to item 2 first, so the CommentsFragment exists; callers that need
            // its rows cast it.
            return fragments(activity).first { it is app.comments2.CommentsFragment }
        }
    }
}
