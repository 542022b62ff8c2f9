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

// J25: view profiles: the signed-in user's own (drawer header) and another user's (from the users directory), whose header
// opens the information sheet and the comments and whose rows open the sections
class ProfileTest : StandInTest() {

    @Test
    fun ownProfileFromDrawerHeader() {
        signIn()
        val activity = startMain()
        (activity.binding as DrawerHomeBinding).includedBar.profileHeader.performClick()
        waitFor("the own profile's level and stats", activity) { shown(activity, "Уровень 1 ·") && shown(activity, "Добавлено глав") }
        // Its buttons name their actions (the settings button among them, none "Изменить"), none a placeholder, and no friend action on one's own profile
        val shownTexts = texts(currentTab(activity).childFragmentManager.fragments.last().requireView())
        check("Настройки" in shownTexts && "Открыть" !in shownTexts && "Изменить" !in shownTexts && "Добавить в друзья" !in shownTexts) { shownTexts.toString() }
    }

    /** Opens translator's profile from the users directory (drawer "users") and waits for its role and level. */
    private fun openTranslatorProfile(activity: ru.zenvavo.ui.main.MainActivity) {
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        waitFor("the users directory", activity) { shown(activity, "translator") }
        click(activity, "translator")
        waitFor("translator's profile with the role and level", activity) { shown(activity, "Переводчик") && shown(activity, "Уровень 1 ·") }
    }

    @Test
    fun otherUserProfileAreasOpenTheInfoTheCommentsAndTheSections() {
        signIn()
        val activity = startMain()
        openTranslatorProfile(activity)
        val profile = currentTab(activity).childFragmentManager.fragments.last() as UserProfileFragment
        val binding = profile.binding as FragmentUserProfileBinding
        // The header's background opens the information sheet
        tap(binding.backgroundClickArea)
        waitFor("the information sheet", activity) { fragments(activity).any { it is UserInformationSheet } }
        (fragments(activity).single { it is UserInformationSheet } as UserInformationSheet).dismiss()
        idle()
        // The avatar opens the user's comments
        tap(binding.avatarClickArea)
        waitFor("translator's comments", activity) { topOfTab(activity) is app.controls.UserContentFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the profile again", activity) { topOfTab(activity) is UserProfileFragment }
        // The profile's rows open their sections: the friends row opens translator's friends
        clickText(profile.requireView(), "Друзья")
        waitFor("translator's friends", activity) { topOfTab(activity) is app.friends.SearchFragment }
    }

    /** Taps [view] as a user can: only a view shown with a size takes a tap. */
    private fun tap(view: View) {
        check(view.isShown && view.width > 0 && view.height > 0) { "${view.resources.getResourceEntryName(view.id)} can't be tapped" }
        view.performClick()
        idle()
    }

    @Test
    fun otherUserProfileSignedOutHasNoActions() {
        val activity = startMain()
        openTranslatorProfile(activity)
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
