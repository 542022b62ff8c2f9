/*
 * Checks the drawer's site row against the source picker sheet. The first test opens the sheet,
 * checks how a not-yet-open site is marked, and picks another site. It then checks that the choice
 * becomes both the app-wide default source and the stored preference. The second test stores a
 * hidden-sources set before the activity starts and checks that the sheet leaves that site out.
 * Because picking changes the shared default source, each test's site is put back afterwards.
 */
package app.main.events

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.SourceResolver
import app.ui.binding.DrawerHomeBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zenvavo.StandInTest
import ru.zenvavo.client.source.SourceType

// J1: the drawer's site row opens the source picker; picking another site makes it the app's site
class SourcePickerTest : StandInTest() {
    /**
     * Captured when the test instance is built, before any test body runs, so it holds the site in
     * use at the start.
     */
    private val siteBefore = SourceResolver.defaultSource

    @After
    fun restoreSite() {
        // The default source is shared state on SourceResolver, so without this reset the next
        // test would start on the site picked here.
        SourceResolver.defaultSource = siteBefore
    }

    @Test
    fun pickingAnotherSiteSwitchesTheApp() {
        val activity = startMain()
        // Takes the first site in declaration order that is neither current nor hidden. It throws
        // if no such site exists.
        val target = SourceType.values().first { it != SourceResolver.defaultSource && !it.isHidden }
        // The row shows the site in use
        assertEquals(listOf(SourceResolver.defaultSource.name.lowercase()), texts((activity.binding as DrawerHomeBinding).includedBar.editionRow))
        (activity.binding as DrawerHomeBinding).includedBar.editionRow.performClick()
        var sheet: SourcePickerSheet? = null
        // The sheet is added asynchronously, so it is looked up again on every poll; the lambda
        // leaves the last lookup in the outer variable.
        waitFor("the source picker", activity) {
            sheet = activity.supportFragmentManager.findFragmentByTag("SourcesBottomSheet") as SourcePickerSheet?
            sheet?.view != null
        }
        // A site not open yet stays listed, marked as coming soon
        val soon = SourceType.values().first { it.isHidden }
        val soonRow = views(sheet!!.requireView()).filterIsInstance<TextView>().first { it.text.toString() == soon.title }
        // Index 2 of compoundDrawables is the drawable drawn after the text, where the badge sits.
        assertEquals("Скоро", (soonRow.compoundDrawables[2] as app.drawable.TextBadgeDrawable).text)
        // The sheet's button says where it leads
        assertTrue("Перейти на сайт" in texts(sheet!!.requireView()))
        // The match is on the whole text, and the click then goes to the nearest clickable
        // ancestor rather than the bare label.
        clickExactText(sheet!!.requireView(), target.title)
        waitFor("the picked site in use", activity) { SourceResolver.defaultSource == target }
        assertEquals(target, component.preferencesProvider.get().sourceType().value)
    }

    @Test
    fun hiddenSitesAreLeftOut() {
        // Destructuring takes the first two selectable sites other than the current one, so at
        // least two must exist. The first is hidden by the preference, and the second must stay
        // listed.
        val (hidden, shown) = SourceType.values().filter { it != SourceResolver.defaultSource && !it.isHidden }
        // What the personalization screen's hidden-sources setting stores
        component.preferencesProvider.get().preferenceStore.preferences.edit().putStringSet("hidden_sources", setOf(hidden.siteId)).commit()
        // The preference is committed before the activity starts, so it is already stored when the
        // sheet is built.
        val activity = startMain()
        (activity.binding as DrawerHomeBinding).includedBar.editionRow.performClick()
        var sheet: SourcePickerSheet? = null
        waitFor("the source picker", activity) {
            sheet = activity.supportFragmentManager.findFragmentByTag("SourcesBottomSheet") as SourcePickerSheet?
            sheet?.view != null
        }
        val titles = texts(sheet!!.requireView())
        assertTrue(titles.toString(), shown.title in titles && SourceResolver.defaultSource.title in titles)
        assertFalse(titles.toString(), hidden.title in titles)
    }

    /** Clicks the nearest clickable view around the text that is exactly [text] under [root]. */
    private fun clickExactText(root: View, text: String) {
        // Searches depth-first in child order and returns the first exact match.
        fun find(view: View): TextView? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view: View = find(root) ?: error("no view shows $text; shown: ${texts(root)}")
        // Climbs one parent at a time until it reaches a clickable view, since the matched text is
        // usually inside the row that handles the click.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }
}
