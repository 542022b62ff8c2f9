package app.detail

import android.app.Activity
import android.os.Looper
import api.SourceResolver
import app.fragments.MainScreenFragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.StandInTest
import java.time.Duration

// J16: reviews: the reviews list (MSF 4, as the app navigates to it) shows the stand-in's published reviews
class ReviewsTest : StandInTest() {

    @Test
    fun reviewsList() {
        val reviews = api.ApiClient(network.ApiClient(component.httpClientProvider.get(), app.authManager)).reviewApi
        signIn("translator")
        runBlocking {
            reviews.saveReview(SourceResolver.defaultSource.siteId, "Сильная история", "1", "1", 1, "manga", "1",
                richText("Камни помнят всё."), null, emptyList(), false, null, null)
        }
        signIn()
        val activity = startMain()
        activity.navigationDelegate.navigate(FragmentScreen("reviews", false, MainScreenFragmentFactory(4)))
        settle(activity, "Сильная история")
    }

    /** Waits until [text] shows, letting the main looper's clock run (lists lay out on animation frames). */
    private fun settle(activity: Activity, text: String) = waitFor(text, activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        shown(activity, text)
    }
}
