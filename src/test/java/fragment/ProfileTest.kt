package fragment

import android.app.Activity
import android.content.DialogInterface
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import api.SourceResolver
import app.pages.ui.MenuEntry
import app.util7.AppUtils
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.FragmentUserProfileBinding
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenvavo.R
import ru.zenvavo.StandInTest
import ru.zenvavo.client.model.user.Ignore
import ru.zenvavo.client.model.user.LibUser

// J25: view profiles: the signed-in user's own (drawer header) and another user's (from the users directory), whose header
// opens the information sheet and the comments, whose rows open the sections and whose buttons unblock and block
class ProfileTest : StandInTest() {

    @Test
    fun ownProfileFromDrawerHeader() {
        signIn()
        val activity = startMain()
        (activity.binding as DrawerHomeBinding).includedBar.profileHeader.performClick()
        waitFor("the own profile's level and stats", activity) { shown(activity, "Уровень 1 ·") && shown(activity, "Добавлено глав") }
        // Its buttons name their actions (the settings button among them, none "Изменить"), none a placeholder, and no friend action on one's own profile
        val shownTexts = texts(currentTab(activity).childFragmentManager.fragments.last().requireView())
        check(shownTexts.count { it == "Настройки" } == 1 && "Открыть" !in shownTexts && "Изменить" !in shownTexts && "Добавить в друзья" !in shownTexts) { shownTexts.toString() }
    }

    /** Opens translator's profile from the users directory (drawer "users") and waits for its role and level. */
    private fun openTranslatorProfile(activity: ru.zenvavo.ui.main.MainActivity) {
        activity.onMenuEntryClick(MenuEntry("users", "users"))
        waitFor("the users directory", activity) { shown(activity, "translator") }
        // The directory's search button says what it does
        assertEquals("Найти", (currentTab(activity).childFragmentManager.findFragmentByTag("users") as search.SearchFragment).binding!!.buttonSearch.text.toString())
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
        // Their screen's user, the profile's, comes back whole when its arguments go through a parcel (as when Android restores the app)
        val arguments = topOfTab(activity)!!.requireArguments()
        val parcel = Parcel.obtain()
        parcel.writeBundle(arguments)
        parcel.setDataPosition(0)
        val restored = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        assertEquals(profile.currentUser(), BundleCompat.getParcelable(restored, "user", LibUser::class.java))
    }

    @Test
    fun blockedUserIsUnblockedAndBlockedAgainFromTheProfile() {
        signIn()
        // reader (1) ignores translator (2), through the app's own API class
        runBlocking { apiClient.userApi.addIgnore(1, 2, SourceResolver.defaultSource.source, "спам") }
        val activity = startMain()
        openTranslatorProfile(activity)
        val binding = (topOfTab(activity) as UserProfileFragment).binding as FragmentUserProfileBinding
        waitFor("the block button hidden for a user blocked", activity) { !binding.buttonIgnore.isShown }
        // "Ещё" offers to unblock; its confirm lifts the ignore on the server
        tap(binding.buttonOptions)
        clickText(shadowOf(app).latestPopupWindow.contentView, "Разблокировать")
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the ignore lifted on the server", activity) { ignoredOnTheServer().isEmpty() && binding.buttonIgnore.isShown }
        // The profile's own "Заблокировать" blocks again: the reason, then the prompt's "Заблокировать"
        tap(binding.buttonIgnore)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.findViewById<EditText>(R.id.edit_text_2)!!.setText("флуд")
        clickText(prompt.window!!.decorView, "Заблокировать")
        waitFor("translator blocked on the server", activity) { ignoredOnTheServer() == listOf("translator" to "флуд") }
        waitFor("the block button hidden again", activity) { !binding.buttonIgnore.isShown }
    }

    @Test
    fun ignoreResultHandedToTheOpenProfileShowsOnIt() {
        signIn()
        val activity = startMain()
        openTranslatorProfile(activity)
        val profile = topOfTab(activity) as UserProfileFragment
        val binding = profile.binding as FragmentUserProfileBinding
        waitFor("translator's relationship", activity) { profile.viewModel.loadingState.value == false }
        // translator's ignore, the other way round from the one shown (another case leaves translator blocked on the
        // stand-in), is handed to the profile by its key, as the title page hands it: the block button follows it
        val blocked = !binding.buttonIgnore.isShown
        AppUtils.putResult(activity, "profile_2", Ignore(7, "спам", !blocked, false), -1)
        waitFor("the block button " + (if (blocked) "shown" else "hidden"), activity) { binding.buttonIgnore.isShown == blocked }
    }

    /** The users reader ignores, with their notes, as the stand-in has them, read through the app's API class. */
    private fun ignoredOnTheServer() = runBlocking {
        apiClient.userApi.getIgnoredUsers(1, 1, SourceResolver.defaultSource.source, null)?.first.orEmpty().map { it.user.username to it.ignore.comment }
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
