package app.article

import android.view.View
import androidx.core.os.bundleOf
import app.comments.ui.CommentsTest.Companion.openComments
import app.pages.ui.MenuEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import ru.zenvavo.StandInTest

// J33: the FAQ (drawer "faq"): a category, its article, a vote on the article; the help sheet's vote; a rules link opens its article, once also when opened again; an article opened after another shows its own text alone
class FaqTest : StandInTest() {

    @Test
    fun faqArticleVote() {
        signIn()
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("faq", "faq"))
        settle(activity, "Аккаунт")
        // The screen's title from the start, as after going back to it
        check(shown(activity, "Читалка")) { texts(activity.window.decorView).toString() }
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

    @Test
    fun helpSheetVote() {
        signIn()
        val activity = startMain()
        // The help sheet ("FAQBottomSheet", as the rules links open it) on an article of the stand-in
        ArticleVoteDialog().apply { arguments = bundleOf("articleSlug" to "2--kak-smenit-rezim-cteniia") }.show(activity.supportFragmentManager, "FAQBottomSheet")
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("FAQBottomSheet") as ArticleVoteDialog
        waitFor("the article in the sheet", activity) {
            texts(sheet.requireView()).containsAll(listOf("Как сменить режим чтения", "Откройте настройки читалки."))
        }
        // The like button, by its label, sends the vote; the sheet shows the new score
        clickText(sheet.requireView(), "Нравится")
        waitFor("the sheet's score after an upvote", activity) { sheet.binding.textViewVotes.text.toString() == "1" }
    }

    @Test
    @Config(qualifiers = "h3000dp")
    fun rulesLinkOpensItsArticleOnce() {
        val activity = startMain()
        val tab = openComments(activity, "Каменный сад")
        settle(activity, "Правила")
        // "Правила" above a title's comments opens the site's rules in the help sheet; opened again, it shows them once
        val rules = "Уважайте других читателей"
        repeat(2) {
            clickText(tab.requireView(), "Правила")
            idle()
            val sheet = fragments(activity).last { it is ArticleVoteDialog } as ArticleVoteDialog
            waitFor("the rules in the sheet", activity) { sheet.viewModel.job?.isActive == false && texts(sheet.requireView()).any { rules in it } }
            idle()
            assertEquals(texts(sheet.requireView()).toString(), 1, texts(sheet.requireView()).count { rules in it })
            sheet.dismiss()
        }
    }

    @Test
    fun articleAfterAnotherShowsItsOwnText() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("faq", "faq"))
        settle(activity, "Правила")
        clickText(activity, "Правила")
        settle(activity, "Общие правила сайта, причины банов")
        clickText(activity, "Общие правила сайта, причины банов")
        settle(activity, "Уважайте других читателей")
        // Back to the category, then another of its articles: its title and its text alone
        activity.onBackPressedDispatcher.onBackPressed()
        settle(activity, "Правила коллекций")
        clickText(activity, "Правила коллекций")
        val article = fragments(activity).last { it is ArticleFragment2 } as ArticleFragment2
        waitFor("the second article", activity) { article.viewModel.job?.isActive == false && texts(article.binding.body).any { "Коллекция должна" in it } }
        idle()
        assertEquals("Правила коллекций", article.binding.title.text.toString())
        check(texts(article.binding.body).none { "Уважайте других читателей" in it }) { texts(article.binding.body).toString() }
    }
}
