package ui.home

import org.junit.Test
import ru.zenvavo.StandInTest

// J3: the home tab shows the stand-in's latest updates
class HomeFeedTest : StandInTest() {
    @Test
    fun homeShowsLatestUpdates() {
        val activity = startMain()
        waitFor("the latest updated title on the home tab", activity) { shown(activity, "Река огней") }
    }
}
