package app.article

import android.view.View
import app.pages.ui.MenuEntry
import org.junit.Test
import ru.zenvavo.StandInTest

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


}
