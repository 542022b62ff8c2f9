package app.detail

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import ru.zenvavo.client.data.model.image.AttachmentData
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.review.CommentsFragment
import app.review.ui.CriteriaFragment
import app.review.ui.ReviewBottomSheetFragment
import app.review.ui.ReviewFormFragment
import app.search.SearchFragment
import ru.zenvavo.ui.main.MainActivity
import api.SourceResolver
import app.fragments.MainScreenFragmentFactory
import app.fragments.ReviewFragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONArray
import org.json.JSONObject
import app.editor.AttachmentView
import app.editor.FormatStyle
import org.robolectric.Robolectric
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenvavo.StandInTest
import ru.zenvavo.client.model.StringPair
import java.time.Duration

// J16: reviews: the reviews list (MSF 4, as the app navigates to it) shows the stand-in's published reviews;
// a review written through the app (pick a title, the form, the editor) is published and listed; its author
// edits and deletes it from its page; the editor refuses a short title; signed out, there is no way to write one;
// an image in a review's text shows on its page and opens in the image viewer, two picked at once both stay;
// a review's page shows the review also when its comments answer first
class ReviewsTest : StandInTest() {

    @Test
    fun reviewsList() {
        val reviews = apiClient.reviewApi
        signIn("translator")
        runBlocking {
            reviews.saveReview(SourceResolver.defaultSource.siteId, "Сильная история", ReviewType.FULL.key, ReviewStatus.PUBLISHED.key, 1, "manga", ReviewRating.NEUTRAL.key,
                richText("Камни помнят всё."), null, emptyList(), false, null, null)
        }
        signIn()
        val activity = startMain()
        openReviews(activity)
        settle(activity, "Сильная история")
    }

    @Test
    fun writeReview() {
        signIn()
        val activity = startMain()
        val editor = openEditor(activity)
        editor.binding!!.editText.setText("Тихая глубина")
        views(editor.binding!!.editorInput).filterIsInstance<EditText>().first().setText("Сад растёт медленно.")
        // A criterion's value button opens the picker of its score
        views(editor.requireView()).filterIsInstance<app.review.ui.ReviewDetailRow>().first().valueText.performClick()
        idle()
        val picker = ShadowDialog.getLatestDialog()
        assertTrue("Оценка" in texts(picker.window!!.decorView))
        picker.dismiss()
        send(activity, editor, disableComments = true)
        waitFor("the written review's page", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).any { it is CommentsFragment }
        }
        // Back from the review's page; published: the reviews list opened again by another reader holds it,
        // its title and the text as written (the editor's rich text read back)
        activity.onBackPressedDispatcher.onBackPressed()
        signIn("translator")
        openReviews(activity)
        waitFor("the written review in the list", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).filterIsInstance<ReviewsFragment>().last().view?.let { "Тихая глубина" in texts(it) } == true
        }
        val row = texts(fragments(activity).filterIsInstance<ReviewsFragment>().last().requireView())
        assertTrue(row.toString(), "Сад растёт медленно." in row)
        // The sheet's checkbox, ticked before sending, went with the review: its comments are off
        val reviews = apiClient.reviewApi
        val site = SourceResolver.defaultSource.siteId
        val written = runBlocking { reviews.fetchReviewsPage(1, site, "")!!.first.first { it.name == "Тихая глубина" } }
        assertTrue(runBlocking { reviews.fetchExtendedReview(written.id, site) }.hidden)
    }

    @Test
    fun shortTitleIsRefused() {
        signIn()
        val activity = startMain()
        val editor = openEditor(activity)
        editor.binding!!.editText.setText("Сад")
        views(editor.binding!!.editorInput).filterIsInstance<EditText>().first().setText("Сад растёт медленно.")
        send(activity, editor)
        // A title under 4 characters is not sent: the editor says why and stays
        waitFor("the title's length message", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shown(activity, "не менее 4")
        }
        assertTrue(editor.isResumed)
    }

    @Test
    fun editReview() {
        signIn()
        val reviews = apiClient.reviewApi
        runBlocking {
            reviews.saveReview(SourceResolver.defaultSource.siteId, "Старый сад", ReviewType.FULL.key, ReviewStatus.PUBLISHED.key, 1, "manga", ReviewRating.NEUTRAL.key,
                richText("Корни глубоко."), null, listOf(StringPair("Итоговая оценка", "7")), false, null, null)
        }
        val activity = startMain()
        openReviews(activity)
        settle(activity, "Старый сад")
        // The review's page from its row, then the author's edit action: the editor holds the review
        clickText(activity, "Старый сад")
        val page = waitForScreen<CommentsFragment>(activity)
        // The author's actions show once the review has loaded; a click before that finds no review to edit
        waitFor("the author's actions", activity) { page.binding!!.ownerActions.visibility == View.VISIBLE }
        page.binding!!.ownerActions.performClick()
        val editor = waitForScreen<CriteriaFragment>(activity)
        waitFor("the review in the editor", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            editor.binding!!.editText.text.toString() == "Старый сад" &&
                texts(editor.requireView()).containsAll(listOf("Корни глубоко.", "7", "Итоговая оценка"))
        }
        // A saved review's editor offers its parameters and its deletion by name
        assertTrue(texts(editor.requireView()).containsAll(listOf("Параметры", "Удалить")))
        // Its delete button asks first
        clickText(editor.requireView(), "Удалить")
        idle()
        assertTrue("Удалить рецензию?" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        ShadowDialog.getLatestDialog().dismiss()
        editor.binding!!.editText.setText("Старый сад весной")
        send(activity, editor)
        waitFor("the editor closed", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).none { it is CriteriaFragment }
        }
        // Back on the review's own page, which shows the new title
        waitFor("the edited review on its page", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).filterIsInstance<CommentsFragment>().last().view?.let { "Старый сад весной" in texts(it) } == true
        }
        // The reviews list opened again shows the new title
        openReviews(activity)
        waitFor("the edited review in the list", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).filterIsInstance<ReviewsFragment>().last().view?.let { "Старый сад весной" in texts(it) } == true
        }
        // The author deletes it from its editor: "Удалить", then the confirm's "Удалить"; the editor closes, the review is gone
        clickText(fragments(activity).filterIsInstance<ReviewsFragment>().last().requireView(), "Старый сад весной")
        waitFor("the review's page", activity) { fragments(activity).any { it is CommentsFragment && it.isResumed } }
        val own = fragments(activity).last { it is CommentsFragment && it.isResumed } as CommentsFragment
        waitFor("the author's actions", activity) { own.binding!!.ownerActions.visibility == View.VISIBLE }
        own.binding!!.ownerActions.performClick()
        val deleting = waitForScreen<CriteriaFragment>(activity)
        waitFor("the review in the editor", activity) { deleting.binding!!.editText.text.toString() == "Старый сад весной" }
        clickText(deleting.requireView(), "Удалить")
        idle()
        var confirm: View? = find(ShadowDialog.getLatestDialog().window!!.decorView, "Удалить")
        while (confirm != null && !confirm.hasOnClickListeners()) confirm = confirm.parent as? View
        confirm!!.performClick()
        waitFor("the review deleted", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).none { it is CriteriaFragment } &&
                runBlocking { reviews.fetchReviewsPage(1, SourceResolver.defaultSource.siteId, "")!!.first }.none { it.name == "Старый сад весной" }
        }
    }

    @Test
    fun criteriaRowsOutliveTheEditorsView() {
        signIn()
        val activity = startMain()
        val editor = openEditor(activity)
        // A criterion added beside "Итоговая оценка", then the editor's view made anew (paused, the form kept)
        editor.addCriteriaButton.performClick()
        idle()
        editor.parentFragmentManager.beginTransaction().detach(editor).commitNow()
        editor.parentFragmentManager.beginTransaction().attach(editor).commitNow()
        idle()
        // Both rows are back: the fixed one first, the added one still removable
        val rows = views(editor.requireView()).filterIsInstance<app.review.ui.ReviewDetailRow>()
        assertEquals(listOf(false, true), rows.map { it.custom })
        assertTrue("Итоговая оценка" in texts(editor.requireView()))
    }

    @Test
    fun quoteCoversEverySelectedLine() {
        signIn()
        val activity = startMain()
        val editor = openEditor(activity)
        val block = views(editor.binding!!.editorInput).filterIsInstance<EditText>().first()
        block.requestFocus()
        block.setText("Первая строка\nВторая строка\nТретья строка")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The three lines selected, then the toolbar's quote button: the quote reaches the last line
        block.setSelection(0, block.text.length)
        editor.binding!!.editorToolbar.items[FormatStyle.BLOCK_QUOTE]!!.button!!.performClick()
        idle()
        val quotes = block.text.getSpans(0, block.text.length, spans.RoundedBackgroundSpan::class.java)
        assertEquals(block.text.length, quotes.maxOf { block.text.getSpanEnd(it) })
    }

    @Test
    fun signedOutReaderCannotWrite() {
        signIn("translator")
        val reviews = apiClient.reviewApi
        runBlocking {
            reviews.saveReview(SourceResolver.defaultSource.siteId, "Чужой сад", ReviewType.SHORT.key, ReviewStatus.PUBLISHED.key, 1, "manga", ReviewRating.POSITIVE.key,
                richText("Хорошо."), null, emptyList(), false, null, null)
            app.authManager.logout()
        }
        // Signed out: the published review is listed, but there is no way to write one
        val activity = startMain()
        openReviews(activity)
        settle(activity, "Чужой сад")
        assertFalse(shown(activity, "Написать рецензию"))
    }

    @Test
    fun imageIntoReviewText() {
        signIn()
        val activity = startMain()
        val editor = openEditor(activity)
        editor.binding!!.editText.setText("Сад на картинке")
        // "Ключ на обложке:" typed, the caret at its end, the editor toolbar's image button: the picked image goes in
        // below the text; then, with the caret in the empty text below that image, two picked at once go in there
        val sizes = listOf(8 to 6, 6 to 8, 4 to 6)
        val files = pickImages(activity, editor, "Ключ на обложке:", sizes.take(1)) + pickImages(activity, editor, "", sizes.drop(1))
        // All three stay in the order picked, below the text, and are uploaded
        val input = editor.binding!!.editorInput
        waitFor("the three uploaded images in the text", activity) { input.attachments.count { "/uploads/" in it.url } == 3 }
        assertEquals("Ключ на обложке:", (input.getChildAt(0) as EditText).text.toString())
        val uploaded = views(input).filterIsInstance<AttachmentView>().map { it.imageFormat!!.attachment }
        assertEquals(sizes.map { it.first }, uploaded.map { it.width })
        assertTrue(uploaded.all { "/uploads/" in it.url })
        views(input).filterIsInstance<EditText>().last().setText("Вот они.")
        send(activity, editor)
        val page = waitForScreen<CommentsFragment>(activity)
        // Published: the review's text holds the uploaded images, which are the review's attachments
        val review = runBlocking { apiClient.reviewApi.fetchExtendedReview(page.viewModel.reviewId, SourceResolver.defaultSource.siteId) }
        for (data in uploaded) {
            assertTrue(review.vars.toString(), "\"image\":\"${data.name}\"" in review.vars.toString())
            assertTrue(review.images.toString(), review.images.orEmpty().any { (it as AttachmentData).url == data.url })
        }
        // The review's page draws each image in its text at its own size, with no retry or spinner; a tap on each
        // opens the image viewer on it
        waitFor("the images on the review's page at their sizes", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val images = views(page.requireView()).filterIsInstance<AttachmentView>()
            images.size == 3 && images.zip(sizes).all { (view, size) -> view.width > 0 && Math.abs(view.height - view.width * size.second / size.first) <= 1 }
        }
        views(page.requireView()).filterIsInstance<AttachmentView>().zip(uploaded).forEach { (image, data) ->
            assertEquals(image.height, views(image).first { it is android.widget.ImageView }.height)
            assertEquals(emptyList<String>(), texts(image))
            assertTrue(views(image).none { it is com.google.android.material.progressindicator.CircularProgressIndicator && it.isShown })
            image.performClick()
            val viewerIntent = shadowOf(activity).nextStartedActivity
            assertEquals(ImageViewerActivity::class.java.name, viewerIntent.component!!.className)
            val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, viewerIntent).setup().get()
            waitFor("the viewer's page", viewer) { viewer.viewModel.urlsFlow.value.singleOrNull()?.url == data.url }
        }
        files.forEach { it.delete() }
    }

    @Test
    fun reviewPageWhenCommentsAnswerFirst() {
        signIn()
        val review = runBlocking {
            apiClient.reviewApi.saveReview(SourceResolver.defaultSource.siteId, "Поздний сад", ReviewType.FULL.key, ReviewStatus.PUBLISHED.key, 1, "manga", ReviewRating.NEUTRAL.key,
                richText("Листья падают."), null, emptyList(), false, null, null)
        }
        val activity = startMain()
        // Dispatchers.Default kept busy, so the review's load waits while the comments' (on IO) may answer first
        val release = CountDownLatch(1)
        val busy = CountDownLatch(maxOf(2, Runtime.getRuntime().availableProcessors()))
        repeat(busy.count.toInt()) { GlobalScope.launch(Dispatchers.Default) { busy.countDown(); release.await() } }
        try {
            busy.await()
            // Its page, opened as the app opens a review
            activity.navigationDelegate.navigate(FragmentScreen("review_${review.id}", false, ReviewFragmentFactory(review.id)))
            val page = waitForScreen<CommentsFragment>(activity)
            waitFor("the comments' answer", activity) { page.viewModel.commentsLoader.loadJob?.isActive != true }
            release.countDown()
            // The page shows the review's title and text all the same
            waitFor("the review on its page", activity) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                texts(page.requireView()).containsAll(listOf("Поздний сад", "Листья падают."))
            }
        } finally {
            release.countDown()
        }
    }

    /** A review's text that goes on after an image and ends in an empty paragraph shows its text after the image too. */
    @Test
    fun textAfterImageShows() {
        signIn()
        fun paragraph(text: String) = JSONObject().put("type", "paragraph").put("content", JSONArray().apply { if (text.isNotEmpty()) put(JSONObject().put("type", "text").put("text", text)) })
        val image = JSONObject().put("type", "image").put("attrs", JSONObject().put("images", JSONArray().put(JSONObject().put("image", "garden"))))
        val content = JSONObject().put("type", "doc").put("content", JSONArray().put(paragraph("До картинки.")).put(image).put(paragraph("После картинки.")).put(paragraph("")))
        val picture = AttachmentData(name = "garden", width = 8, height = 6, url = "https://${config.ApiConfig.host}/img/garden.jpg")
        val review = runBlocking {
            apiClient.reviewApi.saveReview(SourceResolver.defaultSource.siteId, "Сад с картинкой", ReviewType.FULL.key, ReviewStatus.PUBLISHED.key, 1, "manga", ReviewRating.NEUTRAL.key,
                content, arrayListOf(picture), emptyList(), false, null, null)
        }
        val activity = startMain()
        activity.navigationDelegate.navigate(FragmentScreen("review_${review.id}", false, ReviewFragmentFactory(review.id)))
        val page = waitForScreen<CommentsFragment>(activity)
        waitFor("the text after the image", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            views(page.requireView()).any { it is AttachmentView } && texts(page.requireView()).any { "После картинки." in it }
        }
    }

    /** Reviews -> "Написать рецензию" -> the title "Каменный сад" found on the search screen -> its form -> the editor. */
    private fun openEditor(activity: MainActivity): CriteriaFragment {
        openReviews(activity)
        settle(activity, "Написать рецензию")
        clickText(activity, "Написать рецензию")
        val search = waitForScreen<SearchFragment>(activity)
        search.binding!!.search.setQuery("Камен", false)
        waitFor("the found title", activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            "Каменный сад" in texts(search.requireView())
        }
        var row: View? = find(search.requireView(), "Каменный сад")
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        // The picked title's form (type, rules), then the editor
        val form = waitForScreen<ReviewFormFragment>(activity)
        form.binding.agreeCheckBox.performClick()
        form.binding.submitButton.performClick()
        return waitForScreen<CriteriaFragment>(activity)
    }

    /**
     * [text] typed into the editor's last text block, the caret at its end, then the editor toolbar's image button
     * and images of [sizes] (width to height) picked at once in the picker it opens.
     */
    private fun pickImages(activity: MainActivity, editor: CriteriaFragment, text: String, sizes: List<Pair<Int, Int>>): List<File> {
        val block = views(editor.binding!!.editorInput).filterIsInstance<EditText>().last()
        block.requestFocus()
        block.setText(text)
        block.setSelection(text.length)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        editor.binding!!.editorToolbar.items[FormatStyle.IMAGE]!!.button!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val files = sizes.map { (w, h) -> File.createTempFile("garden", ".png").apply { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", this) } }
        val picked = ClipData.newRawUri(null, Uri.fromFile(files[0])).apply { files.drop(1).forEach { addItem(ClipData.Item(Uri.fromFile(it))) } }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        return files
    }

    /** The editor's save, then the send button of the sheet it opens (its checkbox ticked first when [disableComments]). */
    private fun send(activity: MainActivity, editor: CriteriaFragment, disableComments: Boolean = false) {
        editor.binding!!.saveButton.performClick()
        val sheet = waitForScreen<ReviewBottomSheetFragment>(activity)
        assertEquals("Отключить комментарии", sheet.binding.checkBox.text.toString())
        if (disableComments) sheet.binding.checkBox.performClick()
        sheet.binding.button.performClick()
    }

    private fun openReviews(activity: MainActivity) =
        activity.navigationDelegate.navigate(FragmentScreen("reviews", false, MainScreenFragmentFactory(4)))

    private inline fun <reified T : Fragment> waitForScreen(activity: MainActivity): T {
        waitFor(T::class.java.simpleName, activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).any { it is T && it.isResumed }
        }
        return fragments(activity).first { it is T } as T
    }

}
