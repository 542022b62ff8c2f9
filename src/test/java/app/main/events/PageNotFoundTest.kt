package app.main.events

import android.os.Looper
import api.SourceResolver
import app.tasks.ActionDispatcher
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.StandInTest
import ru.zenvavo.feature.media.data.Media
import java.time.Duration

// J36: the status page "page_not_found" (MSF 19): a title page opened for a slug the server doesn't know (404)
class PageNotFoundTest : StandInTest() {

    @Test
    fun unknownTitleShowsPageNotFound() {
        val activity = startMain()
        val gone = Media("Пропавший тайтл", "", "999--no-such-title", "", "", "manga", SourceResolver.defaultSource.id, 999)
        // The screen key carries the same number as the slug, and the dispatcher wraps the made-up
        // title to be opened.
        activity.navigationDelegate.navigate(FragmentScreen("preview_999", false, ActionDispatcher(gone, 2, null)))
        waitFor("the not-found page", activity) {
            // Each poll advances the main looper by 50 ms, so posted and delayed work such as the
            // page load and the screen swap can run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            fragments(activity).any { it is ToolbarFragment && it.tag == "page_not_found" && it.isResumed }
        }
        // It says so, and its button is labelled
        val page = fragments(activity).first { it is ToolbarFragment } as ToolbarFragment
        assertTrue(texts(page.requireView()).contains("Страница не найдена"))
        assertEquals("Назад", page.binding.button.text.toString())
    }
}
