package fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.pages.ui.MenuEntry
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.FragmentUserProfileBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenvavo.StandInTest

// J25: view profiles: the signed-in user's own (drawer header) and another user's (from the users directory)
class ProfileTest : StandInTest() {

    @Test
    fun ownProfileFromDrawerHeader() {
        signIn()
        val activity = startMain()
        (activity.binding as DrawerHomeBinding).includedBar.profileHeader.performClick()
        waitFor("the own profile's level and stats", activity) { shown(activity, "Уровень 1 ·") && shown(activity, "Добавлено глав") }
    }

    @Test
    fun otherUserProfileFromUsersDirectory() {
        signIn()
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        waitFor("the users directory", activity) { shown(activity, "translator") }
        click(activity, "translator")
        waitFor("translator's profile with the role and level", activity) { shown(activity, "Переводчик") && shown(activity, "Уровень 1 ·") }
    }

    @Test
    fun otherUserProfileSignedOutHasNoActions() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        waitFor("the users directory", activity) { shown(activity, "translator") }
        click(activity, "translator")
        waitFor("translator's profile", activity) { shown(activity, "Переводчик") && shown(activity, "Уровень 1 ·") }
        // No friend or ignore actions for a visitor who is not signed in
        val tab = currentTab(activity)
        val profile = tab.childFragmentManager.fragments.last() as UserProfileFragment
        assertEquals(View.GONE, (profile.binding as FragmentUserProfileBinding).layoutActions.visibility)
    }
}

/** Clicks the nearest clickable view around the text [text] shown in [activity]. */
internal fun click(activity: Activity, text: String) {
    fun find(view: View): TextView? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && text in view.text.toString() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var view: View = find(activity.window.decorView) ?: error("no view shows $text")
    while (!view.isClickable) view = view.parent as View
    view.performClick()
}
