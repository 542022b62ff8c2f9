package app.article

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.pages.ui.MenuEntry
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.StandInTest
import java.time.Duration

// J33: the FAQ (drawer "faq"): a category, its article, a vote on the article
class FaqTest : StandInTest() {

    @Test
    fun faqArticleVote() {
        signIn()
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("faq", "faq"))
        settle(activity, "Аккаунт")
        clickText(activity, "Аккаунт")
        settle(activity, "Как войти")
        clickText(activity, "Как войти")
        settle(activity, "Нажмите «Войти» в меню.")
        val article = activity.supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .first { it is ArticleFragment2 } as ArticleFragment2
        article.binding.upButton.performClick()
        waitFor("the article's score after an upvote", activity) { article.binding.score.text == "1" }
    }

    /** Waits until [text] shows, letting the main looper's clock run (lists lay out on animation frames). */
    private fun settle(activity: Activity, text: String) = waitFor(text, activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        shown(activity, text)
    }

}
